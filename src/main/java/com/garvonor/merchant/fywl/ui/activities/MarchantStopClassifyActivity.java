/*
 * Shows the shop categories fetched from the server and returns the tapped one to the calling
 * screen. The fetch starts in initContentView, and its reply is appended to the classitys list
 * that the adapter holds. A tap reads that list at the tapped position, puts the name and id into
 * a result Intent and finishes with RESULT_OK.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.MarchantClassAdapter;
import com.garvonor.merchant.fywl.bean.MarchantClassBean;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarchantStopClassifyActivity extends BaseActivity implements CustomItemClickList.ClassityListener {
    private ListView lvClassity;
    private Presenter presenter;
    private int classityType = 0;
    private List<MarchantClassBean.ListBean> classitys;
    private MarchantClassAdapter classAdapter;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_ms_classify, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("店铺分类");
        lvClassity = (ListView) findViewById(R.id.lv_classity);
        presenter = new PresenterImpl(this);

        classitys = new ArrayList<>();
        classAdapter = new MarchantClassAdapter(classitys, mContext, this);
        lvClassity.setAdapter(classAdapter);

        showProgress(true);
        // The spinner is hidden again in onReceiveDataFromNetSuccess, which handles only this one
        // request and so does not check the type.
        presenter.getClassity(classityType, getClassityOptions());
    }

    private Map<String, String> getClassityOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        MarchantClassBean classBean = GsonUtils.getGsonBean(receiveContent, MarchantClassBean.class);
        // A -3 status code shows the login dialog; the list is filled only on success with a
        // non-null list, and any other reply shows the server message.
        if (classBean.getScode() == -3) {
            ToLoginlDialog.getInstanceVerfication(classBean.getMsg(), "1").show(getSupportFragmentManager(), "login");
        } else if (classBean.isSuccess() && classBean.getList() != null) {
            classitys.addAll(classBean.getList());
            classAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(mContext, classBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(int position) {
        MarchantClassBean.ListBean classity = classitys.get(position);
        Intent data = new Intent();
        // These extra keys must match the ones read by the shop editor's onActivityResult.
        data.putExtra("classity_name", classity.getName());
        data.putExtra("classity_id", classity.getId());
        setResult(RESULT_OK, data);
        finish();
    }
}
