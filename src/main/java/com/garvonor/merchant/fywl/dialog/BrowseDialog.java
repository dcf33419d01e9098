/*
 * Full-width image viewer dialog. getInstance packs a list of image URLs and a start index into
 * arguments. onCreateView builds one Glide-loaded ImageView per URL and pages through them with
 * BrowseImgsAdpater. The delete button asks the host MarchantShopActivity to remove the image on
 * the current page, then closes the dialog. The host must be a MarchantShopActivity, or the delete
 * click fails its cast.
 */
package com.garvonor.merchant.fywl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.BrowseImgsAdpater;
import com.garvonor.merchant.fywl.ui.activities.MarchantShopActivity;

import java.util.ArrayList;
import java.util.List;

public class BrowseDialog extends DialogFragment implements View.OnClickListener {

    private View v;
    private Context mContext;

    private FrameLayout flDel;
    private ViewPager vpImgs;
    private List<String> imgs = new ArrayList<>();
    private List<ImageView> imageList;
    private BrowseImgsAdpater browseImgsAdpater;
    private FrameLayout flClose;

    /**
     * The context is stored here because onAttach runs before onCreateView, where initData needs
     * it to build the ImageViews.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static BrowseDialog getInstance(List<String> imageList, int index) {
        BrowseDialog browseDialog = new BrowseDialog();
        Bundle b = new Bundle();
        b.putInt("index", index);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        b.putStringArrayList("select_imgs", (ArrayList<String>) imageList);
        browseDialog.setArguments(b);
        return browseDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        v = inflater.inflate(R.layout.activity_browse, null);
        flDel = (FrameLayout) v.findViewById(R.id.fl_del);
        vpImgs = (ViewPager) v.findViewById(R.id.vp_imgs);
        flClose = (FrameLayout) v.findViewById(R.id.fl_close);

        int index = getArguments().getInt("index");
        // Must run before the adapter is built, because it fills imageList, which the adapter
        // receives.
        initData();
        browseImgsAdpater = new BrowseImgsAdpater(imageList, mContext);
        vpImgs.setAdapter(browseImgsAdpater);
        // Opens on the page the caller chose; for example, index 2 shows the third image.
        vpImgs.setCurrentItem(index);

        flDel.setOnClickListener(this);
        flClose.setOnClickListener(this);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is forced to the screen width in pixels while the height already on the window is
        // kept. This is done in onStart, after the dialog window exists.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        imgs = getArguments().getStringArrayList("select_imgs");
        imageList = new ArrayList<>();
        // Each URL gets its own ImageView and Glide request here, before any page is shown. The
        // same placeholder stands in while loading and when a load fails.
        for (int i = 0; i < imgs.size(); i++) {
            ImageView image = new ImageView(mContext);
            Glide.with(mContext).load(imgs.get(i)).placeholder(R.mipmap.ph_img).error(R.mipmap.ph_img).into(image);
            imageList.add(image);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_del) {
            ((MarchantShopActivity) getActivity()).delImg(vpImgs.getCurrentItem());
            dismiss();
        } else if (v.getId() == R.id.fl_close) {
            dismiss();
        }
    }
}
