package com.syrivo.video.player.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quexin.pickmedialib.model.MediaModel;
import com.syrivo.video.player.R;

import java.util.ArrayList;

/**
 * Splicing page that shows the picked images side by side, each at the full height, in
 * llSplicing (the view SplicingActivity saves).
 */
public class HorizontalFragment extends VerticalFragment {

    public HorizontalFragment(ArrayList<MediaModel> modelList) {
        super(modelList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_horizontal;
    }

    @Override
    protected LinearLayout.LayoutParams itemParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
