/*
 * Builds one ImageView per picked image inside llSplicing and loads each with Glide, in list
 * order; subclasses change only the layout through getLayoutId and each image's size through
 * itemParams.
 */
package com.syrivo.video.player.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.quexin.pickmedialib.model.MediaModel;
import com.syrivo.video.player.R;
import com.syrivo.video.player.base.BaseFragment;

import java.util.ArrayList;

/**
 * Splicing page that shows the picked images one below the other, each at the full width, in
 * llSplicing (the view SplicingActivity saves).
 */
public class VerticalFragment extends BaseFragment {
    public LinearLayout llSplicing;
    private final ArrayList<MediaModel> modelList;

    public VerticalFragment(ArrayList<MediaModel> modelList) {
        this.modelList = modelList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vertical;
    }

    @Override
    protected void init() {
        // requireView needs the fragment's view to exist, so init must run after the view is
        // created, and llSplicing stays null until then.
        llSplicing = requireView().findViewById(R.id.llSplicing);
        for (MediaModel model : modelList) {
            ImageView imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            llSplicing.addView(imageView, itemParams());
            Glide.with(this).load(model.getPath()).into(imageView);
        }
    }

    /**
     * Called once per image, so every child gets its own params object; HorizontalFragment
     * overrides it to give each image its own width at the full height.
     */
    protected LinearLayout.LayoutParams itemParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
