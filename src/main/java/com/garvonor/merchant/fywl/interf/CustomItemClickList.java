/*
 * Groups callback interfaces as nested types of one holder class, through which list rows, image
 * pickers, dialogs and helpers hand taps, positions, chosen ids, a sound type or a location result
 * back to the code that registered them.
 */
package com.garvonor.merchant.fywl.interf;

/**
 *desc: 自定义点击事件监听接口
 */

public class CustomItemClickList {
    public interface OnListRefreshMoreData{
        void refreshMoreCallBack();
    }
    public interface OnBorwseListener{
        void borwseImg(int position);
        void addImg();
        void delImg(int position);
    }
    public interface BankAccountSelecter{
        void bankSelecter(String oldId, String newId);
    }
    public interface VerficationDialogListener{
        void onClickTosure();
    }
    public interface ClassityListener{
        void onItemClick(int position);
    }
    public interface ProvinceListener{
        void onItemClick(int position);
    }

    /**
     * 退单相关点击
     */
    public interface DealRecordLisenter{
        void toDealDetail(int position);
        void toRefund(int position);
    }
    public interface SoundListener{
        void changeSound(String type);
    }
    public interface LocationListener{
        void locationCallBack(boolean success, String address);
    }
}
