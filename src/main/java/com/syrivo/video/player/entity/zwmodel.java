/*
 * Describes a category card with a title, picture address, tab-separated list of titles and a
 * layout kind, usable both as a LitePal-stored row and as a multi-type list item. getItemType
 * reports itemType so a multi-type adapter can pick a layout per entry, and getdalist builds six
 * fixed entries on each call.
 */
package com.syrivo.video.player.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class zwmodel extends LitePalSupport implements MultiItemEntity {
    public Long id;
    public String title;
    public String path;
    /**
     * Holds several titles joined by tab characters, four names in each getdalist entry; splitting
     * on the tab character gives them back.
     */
    public String typename;
    /**
     * content, type and the four option fields are never set by the constructors here, so they
     * stay 0 or null unless assigned directly.
     */
    public int content;
    public int type;
    public int itemType;
    public String optiona;
    public String optionb;
    public String optionc;
    public String optiond;

    /**
     * The view kind comes from the constructor's last argument; getdalist uses 1, 2 and 3.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public zwmodel(String title, String path, String typename,int itemType) {
        this.title = title;
        this.path = path;
        this.typename = typename;
        this.itemType = itemType;
    }
    /**
     * Leaves every field at its default; LitePal needs a no-argument constructor to create objects
     * when reading rows.
     */
    public zwmodel() {

    }
    /**
     * Builds a new list of six entries each time, with item types cycling 1, 2, 3, 1, 2, 3 so each
     * kind appears twice; nothing is saved to the database here.
     */
    public static List<zwmodel> getdalist(){
        List<zwmodel> list = new ArrayList<>();
        list.add(new zwmodel("宫廷剧","https://p5.itc.cn/images01/20220626/60dfb3e5c1e1475db9a928416fe9663b.jpeg","逆贼\t哲仁王后\t王妃的诞生\t恋慕",1));
        list.add(new zwmodel("悬疑剧","https://pics1.baidu.com/feed/37d12f2eb9389b503e61a85642ac2ad4e6116ebf.jpeg@f_auto?token=c1192cd1034620c9fb5e024c97f5a95d","大发不动产\t小小姐们\t素描\t我的上流世界",2));
        list.add(new zwmodel("爱情剧","https://t10.baidu.com/it/u=1012037103,1152236274&fm=58&app=83&f=JPEG?w=200&h=266","伟大的诱惑者\t喜欢的话请响铃\tthe penthouse\t恋爱的感觉",3));
        list.add(new zwmodel("现实剧","https://t8.baidu.com/it/u=1261744450,626008787&fm=218&app=126&size=f242,150&n=0&f=JPEG&fmt=auto?s=72381EC708032ACCEC36AD230300A04B&sec=1665594000&t=4984c08f4f21733ef637e5d2e706c355","虽然我知道\t男朋友\t喜欢的话请响铃\t夏娃",1));
        list.add(new zwmodel("魔幻剧","https://t8.baidu.com/it/u=3594569077,2965904242&fm=218&app=126&size=f242,150&n=0&f=JPEG&fmt=auto?s=08554286FC31B2DC047D618C0300308A&sec=1665594000&t=45c22824d377a6fa6d3bd8b4197af3d0","还魂\t独又灿烂的神\t优秀女巫贾斗心\t逆袭",2));
        list.add(new zwmodel("甜宠剧","https://t9.baidu.com/it/u=1781003024,3729439083&fm=218&app=125&size=f242,150&n=0&f=JPEG&fmt=auto?s=3AF24C87CA5370CEB20488DB03001013&sec=1665594000&t=786834e96304199612ce880096a98f34","男朋友\t恋爱的感觉\t对不起我爱你\t仅此一次的爱情",3));
        return list;
    }
}
