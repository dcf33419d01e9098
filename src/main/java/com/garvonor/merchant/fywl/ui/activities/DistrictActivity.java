/*
 * Lists the districts of a city chosen earlier and hands the picked one back to the merchant info
 * form. The province, city and district list arrive in the "cityBean" bundle. A tap looks up the
 * running CommintMarchantInfoActivity and passes it the district's id and name along with the
 * province and city. It then navigates there and closes this screen.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.DistrictAdapter;
import com.garvonor.merchant.fywl.bean.ClassityBean;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.utils.ActivityManager;

import java.util.List;

public class DistrictActivity extends BaseActivity implements CustomItemClickList.ProvinceListener {
    private DistrictAdapter districtAdapter;
    private ListView lvProvince;
    private String province;
    private String city;
    private List<ClassityBean.ListBean.ChildListBeanX.ChildListBean> districts;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_destrict, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.location_msg_set));
        Bundle b = getIntent().getBundleExtra("cityBean");
        if (b != null) {
            province = b.getString("province");
            city = b.getString("city");
            districts = b.getParcelableArrayList("districts");
        }
        lvProvince = findViewById(R.id.lv_province);
        districtAdapter = new DistrictAdapter(districts, mContext, this);
        lvProvince.setAdapter(districtAdapter);
    }

    @Override
    public void onItemClick(int index) {
        // The lookup uses the fully qualified class name. Renaming or moving that activity makes
        // it return null, so the choice is not passed on, though navigation still happens.
        Activity activity = ActivityManager.getInstance().getActivity("com.garvonor.merchant.fywl.ui.activities.CommintMarchantInfoActivity");
        if (activity != null)
            ((CommintMarchantInfoActivity) activity).setCityData(districts.get(index).getId(), province, city, districts.get(index).getName());
        goToOtherActivity(CommintMarchantInfoActivity.class);
        DistrictActivity.this.finish();
    }
}
