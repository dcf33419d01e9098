/*
 * Shows a list of provinces loaded from the server and, when one is tapped, opens the city screen
 * with that province's name and its child entries. initContentView builds an empty list that the
 * adapter shares, then asks the presenter for level-0 address data. The reply is parsed in
 * onReceiveDataFromNetSuccess and appended to that list. An optional dialog_type extra from the
 * intent is passed unchanged to the next screen.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.ProvinceAdapter;
import com.garvonor.merchant.fywl.bean.ClassityBean;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProvinceActivity extends BaseActivity implements CustomItemClickList.ProvinceListener {
    private ListView lvProvince;
    private Presenter presenter;
    private int addressState = 0;           //获取省
    private List<ClassityBean.ListBean> provinces;
    private ProvinceAdapter prviniceAdapter;
    private String type;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_province, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.location_msg_set));
        type = getIntent().getStringExtra("dialog_type");

        lvProvince = (ListView) findViewById(R.id.lv_province);
        presenter = new PresenterImpl(this);
        showProgress(true);

        provinces = new ArrayList<ClassityBean.ListBean>();
        // The adapter holds this same list object, so adding to provinces and calling
        // notifyDataSetChanged is enough to show new rows; assigning a new list to the field would
        // leave the adapter on the old one.
        prviniceAdapter = new ProvinceAdapter(provinces, mContext, this);
        lvProvince.setAdapter(prviniceAdapter);

        presenter.getAddress(addressState, new HashMap<String, String>());
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        ClassityBean classityBean = GsonUtils.getGsonBean(receiveContent, ClassityBean.class);
        // A failed reply or a missing list leaves the rows as they were. Rows are appended, not
        // replaced.
        if (classityBean.isSuccess() && classityBean.getList() != null) {
            provinces.addAll(classityBean.getList());
            prviniceAdapter.notifyDataSetChanged();
        }
    }

    @Override

    public void onItemClick(int index) {
        Bundle b = new Bundle();
        b.putString("province", provinces.get(index).getName());
        if(type!=null) {
            b.putString("dialog_type",type);
        }
        // The raw cast is there because putParcelableArrayList takes an ArrayList; the cast fails
        // at run time if the child list is another List type. The bundle is handed to
        // goToOtherActivity with the key "cityBean".
        b.putParcelableArrayList("cityBean", (ArrayList) provinces.get(index).getChildList());
        goToOtherActivity(CityActivity.class, "cityBean", b);
    }
}
