/*
 * Shows the cities of one province in a list and routes a tap on a city. The province name, the
 * city list and a dialog type come in a bundle under the "cityBean" extra, and the adapter calls
 * back onItemClick with the tapped row's index. For the "marchant" type the tapped city's
 * districts are forwarded to DistrictActivity. Otherwise the city is pushed into a running
 * LocationInfoActivity found through ActivityManager, and that screen is reopened.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.CityAdapter;
import com.garvonor.merchant.fywl.bean.ClassityBean;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.utils.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity implements CustomItemClickList.ProvinceListener {
    private ListView lvProvince;
    private List<ClassityBean.ListBean.ChildListBeanX> citys;
    private CityAdapter cityAdapter;
    private String province;
    private String type;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_province, null);
    }

    @Override
    protected void initContentView() {
        // All three fields stay null when the caller sent no "cityBean" bundle.
        Bundle b = getIntent().getBundleExtra("cityBean");
        if (b!=null) {
            province = b.getString("province");
            citys = b.getParcelableArrayList("cityBean");
            type = b.getString("dialog_type");
        }
        setTitleCenterText(getString(R.string.location_msg_set));
        lvProvince = (ListView) findViewById(R.id.lv_province);
        cityAdapter = new CityAdapter(citys,mContext,this);
        lvProvince.setAdapter(cityAdapter);
    }

    @Override
    public void onItemClick(int index) {
        // Only the exact string "marchant" takes the district path; any other type, null included,
        // falls to the LocationInfoActivity branch.
        if (type!=null&&type.equals("marchant")) {
            Bundle b = new Bundle();
            b.putString("province",province);
            b.putString("city",citys.get(index).getName());
            if (type!=null){
                b.putString("dialog_type",type);
            }
            // The districts travel under "districts" inside the same "cityBean" bundle key that
            // DistrictActivity is started with.
            b.putParcelableArrayList("districts", (ArrayList<? extends Parcelable>) citys.get(index).getChildList());
            goToOtherActivity(DistrictActivity.class,"cityBean",b);
        }else{
            // The live LocationInfoActivity is looked up by its fully qualified class name. If
            // none is registered, setting the city is skipped, but the screen is still started
            // below.
            Activity activity=ActivityManager.getInstance().getActivity("com.garvonor.merchant.fywl.ui.activities.LocationInfoActivity");
            if (activity!=null) {
                ((LocationInfoActivity)activity).setCityData(citys.get(index).getId(),province+" "+citys.get(index).getName());
            }
            goToOtherActivity(LocationInfoActivity.class);
            // Finishing removes this list from the back stack once the choice has been handed
            // over.
            finish();
        }
    }
}
