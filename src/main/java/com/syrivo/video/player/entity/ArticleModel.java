/*
 * Static article catalogue used as list items: each instance holds an image reference, a title, a
 * second line of text, a time string and a relative path to a text file. getData builds 23
 * filled-in entries pointing at a1/t1.txt to a1/t23.txt, and getData2 builds 30 entries whose only
 * content is a path from b2/t1.txt to b2/t30.txt. Because getItemType always returns 0, a
 * multi-type adapter sees every instance as the same view type.
 */
package com.syrivo.video.player.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable with only String fields, so instances can be passed whole; with no serialVersionUID
 * declared, the serial version is computed from the class shape and changes if fields are added,
 * removed or retyped.
 */
public class ArticleModel implements MultiItemEntity, Serializable {

    /**
     * Fields are public and mutable with no getters; callers read and write them directly.
     */
    public String img;
    public String title;
    public String title2;
    /**
     * Every entry built in this class passes an empty string here, so time is never null but
     * carries no text.
     */
    public String time;
    /**
     * Relative path of the form folder/tN.txt; nothing in this class opens it or checks that it
     * exists, and it is the one field that differs across every entry of both lists.
     */
    public String filePath;

    /**
     * Stores each argument as given with no null or empty checks, so a null passed in stays null
     * in the public field.
     */
    public ArticleModel(String img, String title, String title2, String time, String filePath) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
        this.time = time;
        this.filePath = filePath;
    }

    /**
     * Returns a new ArrayList on each call, so a caller can reorder or trim its list without
     * affecting later calls. The index matches the file number minus one, e.g. index 2 holds
     * a1/t3.txt.
     */
    public static List<ArticleModel> getData(){
        List<ArticleModel> list = new ArrayList<>();

        // Titles and images are not unique: the second and eleventh entries carry the same title,
        // and some entries reuse an image, so filePath is the field that tells entries apart.
        list.add(new ArticleModel("https://img.php.cn/upload/article/202303/01/2023030110490299469.jpg"
                , "投屏是什么意思", "投屏一种实现小屏画面显示在大屏设备上的技术，就是将手机、平板、电脑等智能设备上面播放的视频通过投屏的方式同步到另外一个设备上面进行播放和观看。","","a1/t1.txt"));
        list.add(new ArticleModel("https://image.maigoo.com/upload/images/20221118/11475827941_640x420.jpg"
                , "手机投屏的原理是什么 手机投屏的距离是多远", "手机投屏一般分为两种模式：推送模式和镜像模式。","","a1/t2.txt"));
        list.add(new ArticleModel("https://image2.cn10.cn/upload/images/20221118/09310281797_640x420.jpg"
                , "手机投屏到电视怎么全屏显示 手机投屏到电视怎么横过来","手机投屏到电视怎么全屏显示","","a1/t3.txt"));
        list.add(new ArticleModel("https://image2.cn10.cn/upload/images/20221118/14093536224_640x420.jpg"
                , "手机投屏只有声音没有画面怎么设置 手机投屏有画面无声音怎么办","手机投屏只有声音没有画面怎么设置","","a1/t4.txt"));
        list.add(new ArticleModel("https://image2.cn10.cn/upload/images/20221117/18005280377_640x420.jpg"
                , "手机怎么投屏到电视上 手机投屏到电视的5种方法","手机怎么投屏到电视上","","a1/t5.txt"));
        list.add(new ArticleModel("https://image5.cnpp.cn/upload/images/20191118/14363410491_630x420.jpg"
                , "如何将手机屏幕投影到电脑 电脑屏幕能不能投影到手机上","如何将手机屏幕投影到电脑","","a1/t6.txt"));
        list.add(new ArticleModel("https://image5.cnpp.cn/upload/images/20190428/15352952232_600x400.jpg"
                , "手机游戏怎么投屏到电视上 手机游戏怎么投屏到电视上怎么没声音","手机游戏怎么投屏到电视上","","a1/t7.txt"));
        list.add(new ArticleModel("https://image2.cn10.cn/upload/images/20210304/15482527272_640x427.jpg"
                , "投屏器是干什么用的 投屏怎么连接电视","投屏怎么连接电视","","a1/t8.txt"));
        list.add(new ArticleModel("https://image2.cn10.cn/upload/images/20221118/09541090712_640x420.jpg"
                , "手机投屏电视搜不到电视设备怎么办 电视机投屏功能在哪里","电视机投屏功能在哪里","","a1/t9.txt"));
        list.add(new ArticleModel("https://image.maigoo.com/upload/images/20221118/13454015108_640x420.jpg"
                , "手机投屏到电视黑屏是怎么回事 手机投屏失败是怎么回事","手机投屏失败是怎么回事","","a1/t10.txt"));
        list.add(new ArticleModel("https://image.maigoo.com/upload/images/20221118/11475827941_640x420.jpg"
                , "手机投屏的原理是什么 手机投屏的距离是多远","手机投屏的距离是多远","","a1/t11.txt"));
        list.add(new ArticleModel("https://image.maigoo.com/upload/images/20221118/10223556846_640x420.jpg"
                , "手机投屏和同屏有什么区别 手机投屏和同屏哪个好","手机投屏和同屏哪个好","","a1/t12.txt"));
        list.add(new ArticleModel("https://image2.cn10.cn/upload/images/20221118/10511252423_640x420.jpg"
                , "有线投屏和无线投屏有什么区别 手机无线投屏与多屏互动的区别","手机无线投屏与多屏互动的区别","","a1/t13.txt"));
        list.add(new ArticleModel("https://image2.cn10.cn/upload/images/20221118/11140026149_640x420.jpg"
                , "无线投屏器和无线投屏软件的区别 无线投屏器和软件投屏哪个更好用","无线投屏器和软件投屏哪个更好用","","a1/t14.txt"));
        list.add(new ArticleModel("https://image2.cn10.cn/upload/images/20220611/11341178500_640x425.jpg"
                , "抖音投屏功能在哪 抖音怎么投屏到电视上","抖音怎么投屏到电视上","","a1/t15.txt"));
        list.add(new ArticleModel("https://image5.cnpp.cn/upload/images/20171117/09245374500_640x382.jpg"
                , "TCL电视怎么投屏 TCL电视投屏功能在哪","TCL电视投屏功能在哪","","a1/t16.txt"));
        list.add(new ArticleModel("https://image2.cn10.cn/upload/images/20200908/15081722158_640x420.jpg"
                , "虎牙直播怎么投屏 虎牙直播和yy直播什么关系","虎牙直播和yy直播什么关系","","a1/t17.txt"));
        list.add(new ArticleModel("https://image5.cnpp.cn/upload/images/20180105/13403119980_640x420.jpg"
                , "腾讯如何投屏到电视机 电视没有投屏功能怎么办","电视没有投屏功能怎么办","","a1/t18.txt"));
        list.add(new ArticleModel("https://image.maigoo.com/upload/images/20201015/11302543404_640x427.jpg"
                , "康佳电视怎么投屏 康佳电视投屏搜索不到设备怎么办","康佳电视投屏搜索不到设备怎么办","","a1/t19.txt"));
        list.add(new ArticleModel("https://image5.cnpp.cn/upload/images/20180517/17151146690_640x427.jpg"
                , "长虹电视怎么投屏 长虹电视投屏怎么设置","长虹电视投屏怎么设置","","a1/t20.txt"));
        list.add(new ArticleModel("https://image5.cnpp.cn/upload/images/20161025/11203211127_800x800.jpg"
                , "创维电视怎么投屏 创维电视怎么连接手机","创维电视怎么连接手机","","a1/t21.txt"));
        list.add(new ArticleModel("https://image5.cnpp.cn/upload/images/20180105/13403119980_640x420.jpg"
                , "小米手机怎么投屏到电视 小米手机投屏方法","小米手机投屏方法","","a1/t22.txt"));
        list.add(new ArticleModel("https://image2.cn10.cn/upload/images/20221029/17045673509_640x420.jpg"
                , "爱奇艺如何投屏电视 爱奇艺怎么投屏不了到电视","爱奇艺怎么投屏不了到电视","","a1/t23.txt"));

        return list;
    }

    /**
     * Thirty placeholder entries in which img, title, title2 and time are all empty strings rather
     * than null; only filePath differs, running from b2/t1.txt at index 0 to b2/t30.txt at index
     * 29. A new list is built on each call.
     */
    public static List<ArticleModel> getData2(){
        List<ArticleModel> list = new ArrayList<>();
        list.add(new ArticleModel("", "", "", "","b2/t1.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t2.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t3.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t4.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t5.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t6.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t7.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t8.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t9.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t10.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t11.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t12.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t13.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t14.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t15.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t16.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t17.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t18.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t19.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t20.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t21.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t22.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t23.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t24.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t25.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t26.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t27.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t28.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t29.txt"));
        list.add(new ArticleModel("", "", "", "","b2/t30.txt"));

        return list;
    }

    /**
     * Fixed at 0 for every instance, so any adapter keyed on item type uses one layout for both
     * lists; a second layout would need this to return a different value per entry.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
