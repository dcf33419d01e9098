/*
 * Lists the user's withdrawal bank accounts and lets one be switched for another. initContentView
 * sends a list request, and bankSelecter sends an update request when the adapter reports a
 * choice. onReceiveDataFromNetSuccess tells the two replies apart by comparing its type with
 * withdType and updateBansType. A successful update clears the shared banks list and asks for the
 * accounts again, so the screen shows the server's latest list.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.BankListAdapter;
import com.garvonor.merchant.fywl.bean.BanksBean;
import com.garvonor.merchant.fywl.bean.VerificationBean;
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

public class WithDepositActivity extends BaseActivity implements CustomItemClickList.BankAccountSelecter{
    private ListView lvBanks;
    private List<BanksBean.ListBean> banks;
    private Presenter presenter;
    /**
     * Request code for the account list; it must differ from updateBansType or update replies
     * would be parsed as BanksBean.
     */
    private int withdType=0;
    private int updateBansType=1;

    private BankListAdapter bankListAdapter;

    @Override
    protected View getContentView() {
        return View.inflate(mContext,R.layout.activity_with_deposit,null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("提现账号");
        setTitleBackground(R.color.colorAccent);
        lvBanks = (ListView) findViewById(R.id.lv_with_deposit);
        // The adapter holds this same list instance, so the code fills and clears it in place and
        // then notifies the adapter instead of replacing it.
        banks = new ArrayList<>();
        presenter=new PresenterImpl(this);
        showProgress(true);
        presenter.getWithdAccount(withdType,getWithdOptions());
        bankListAdapter = new BankListAdapter(banks,mContext,this);
        lvBanks.setAdapter(bankListAdapter);
    }

    private Map<String,String> getWithdOptions(){
        Map<String,String> params = new HashMap<>();
        // Needs VariableValue.loginBean set before this screen opens; the session id is the only
        // parameter.
        params.put("sessionId",VariableValue.loginBean.getSessionId());
        return params;
    }

    private Map<String,String> getUpdateBansStatus(String oldId,String newId){
        Map<String,String> maps = new HashMap<>();
        maps.put("new_id",newId);
        maps.put("old_id",oldId);
        maps.put("sessionId",VariableValue.loginBean.getSessionId());
        return maps;
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        if (type==withdType){
            BanksBean banksBean = GsonUtils.getGsonBean(receiveContent,BanksBean.class);
            // A scode of -3 is checked before isSuccess and opens ToLoginlDialog, leaving the list
            // untouched.
            if (banksBean.getScode()==-3){
                ToLoginlDialog.getInstanceVerfication(banksBean.getMsg(),"1").show(getSupportFragmentManager(),"login");
            } else if (banksBean.isSuccess()){
                // Rows are appended without duplicates because the list is empty on the first load
                // and is cleared before each reload.
                banks.addAll(banksBean.getList());
                bankListAdapter.notifyDataSetChanged();
            }
        }else if(type==updateBansType){
            VerificationBean verificationBean = GsonUtils.getGsonBean(receiveContent,VerificationBean.class);
            if (verificationBean.isSuccess()){
                // Clearing before the reload stops the refreshed rows from being added after the
                // old ones; the reload runs without the progress dialog, which was hidden above.
                banks.clear();
                bankListAdapter.notifyDataSetChanged();
                presenter.getWithdAccount(withdType,getWithdOptions());
            }else{
                Toast.makeText(mContext,verificationBean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void bankSelecter(String oldId, String newId) {
        showProgress(true);
        presenter.updateBankStatus(updateBansType,getUpdateBansStatus(oldId,newId));

    }
}
