/*
 * Pairs an icon id and a display name with a filter type, and builds a shared list of these for
 * video filters. getVideoModel fills a static list once, asking MagicFilterFactory for each type's
 * thumbnail and name resource, then turning that name into text through the application context.
 */
package com.syrivo.video.player.entity;

import com.marvhong.videoeffect.helper.MagicFilterFactory;
import com.marvhong.videoeffect.helper.MagicFilterType;
import com.syrivo.video.player.App;

import java.util.ArrayList;

/**
 * 滤镜模型
 */
public class FilterModel {
    private final int icon;
    private final String title;
    /**
     * Left null by the constructor; getVideoModel sets it on every entry it builds.
     */
    private MagicFilterType type;

    public FilterModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setType(MagicFilterType type) {
        this.type = type;
    }

    public MagicFilterType getType() {
        return type;
    }
    private static final ArrayList<FilterModel> imageModel = new ArrayList<>();
    private static final ArrayList<FilterModel> videoModel = new ArrayList<>();
    private static final ArrayList<FilterModel> albumModel = new ArrayList<>();

    /**
     * Fills the list only while it is empty, so the first call adds 14 entries in the array's
     * order and later calls return that same list object; clearing it makes the next call rebuild
     * it.
     */
    public static ArrayList<FilterModel> getVideoModel() {
        if (videoModel.isEmpty()) {
            for (MagicFilterType type : new MagicFilterType[]{
                    MagicFilterType.NONE,
                    MagicFilterType.INVERT,
                    MagicFilterType.SEPIA,
                    MagicFilterType.BLACKANDWHITE,
                    MagicFilterType.TEMPERATURE,
                    MagicFilterType.OVERLAY,
                    MagicFilterType.BARRELBLUR,
                    MagicFilterType.POSTERIZE,
                    MagicFilterType.CONTRAST,
                    MagicFilterType.GAMMA,
                    MagicFilterType.HUE,
                    MagicFilterType.CROSSPROCESS,
                    MagicFilterType.GRAYSCALE,
                    MagicFilterType.CGACOLORSPACE}) {
                FilterModel model = new FilterModel(MagicFilterFactory.filterType2Thumb(type),
                        App.getContext().getString(MagicFilterFactory.filterType2Name(type)));
                model.setType(type);
                videoModel.add(model);
            }
        }
        return videoModel;
    }
}
