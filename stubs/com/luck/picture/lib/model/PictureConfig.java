/*
 * Stand-in for PictureSelector's com.luck.picture.lib.model.PictureConfig (the library is not
 * served by any registry here). openPhoto shows a plain multi-choice dialog listing the image
 * files (jpg, jpeg, png) in the device's shared Pictures and DCIM folders, and hands the chosen
 * ones to the callback as a list (also when only one may be chosen).
 */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PictureConfig {
    private static PictureConfig instance;
    private int maxSelectNum = 1;

    public static PictureConfig getInstance() {
        if (instance == null) {
            instance = new PictureConfig();
        }
        return instance;
    }

    /**
     * 最多可选的图片张数
     */
    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * This lists image files under Pictures and DCIM in a dialog. PictureSelector instead reads
     * the media store and shows its own grid screen.
     */
    public void openPhoto(final Activity activity, final OnSelectResultCallback callback) {
        final List<File> images = new ArrayList<>();
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        // 最新的图片排在前面
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        if (images.size() == 0) {
            new AlertDialog.Builder(activity)
                    .setTitle("选择图片")
                    .setMessage("没有找到图片")
                    .setPositiveButton("确定", null)
                    .show();
            return;
        }
        final int max = maxSelectNum;
        final String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[] names = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).getAbsolutePath();
            names[i] = path.startsWith(root + "/") ? path.substring(root.length() + 1) : path;
        }
        final boolean[] checked = new boolean[images.size()];
        new AlertDialog.Builder(activity)
                .setTitle("选择图片（最多" + max + "张）")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked && countChecked(checked) > max) {
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                            Toast.makeText(activity, "你最多可以选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<LocalMedia> result = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                result.add(new LocalMedia(images.get(i).getAbsolutePath()));
                            }
                        }
                        if (result.size() > 0) {
                            callback.onSelectSuccess(result);
                        }
                    }
                })
                .show();
    }

    private static int countChecked(boolean[] checked) {
        int count = 0;
        for (boolean b : checked) {
            if (b) {
                count++;
            }
        }
        return count;
    }

    /**
     * 递归查找目录下的jpg/jpeg/png文件
     */
    private static void findImages(File dir, List<File> images) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findImages(file, images);
            } else {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    images.add(file);
                }
            }
        }
    }

    public interface OnSelectResultCallback {
        /**
         * 选中的图片 (这个替身总是用这个方法交回结果)
         */
        void onSelectSuccess(List<LocalMedia> resultList);

        void onSelectSuccess(LocalMedia media);
    }
}
