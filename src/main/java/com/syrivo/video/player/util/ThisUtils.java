package com.syrivo.video.player.util;

import android.graphics.Color;

import com.syrivo.video.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ThisUtils {
    /**
     * The last document scan of FileTPActivity; it lives as long as the process.
     */
    private static final ArrayList<File> documentList = new ArrayList<>();

    public static ArrayList<File> getDocumentList() {
        return documentList;
    }

    /**
     * Drawing palette. Black comes first, the colour FrameColorAdapter starts checked.
     */
    public static ArrayList<Integer> getColor() {
        return new ArrayList<>(Arrays.asList(Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800,
                Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.GRAY));
    }

    public static ArrayList<Integer> getTextColor() {
        return new ArrayList<>(Arrays.asList(Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800,
                Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF9C27B0));
    }

    public static ArrayList<Integer> getWatermark1() {
        return new ArrayList<>(Arrays.asList(R.drawable.ic_watermark_1, R.drawable.ic_watermark_2));
    }
}
