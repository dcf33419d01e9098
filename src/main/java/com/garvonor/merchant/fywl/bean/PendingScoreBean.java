package com.garvonor.merchant.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of phuser/getMyScoreuntreated: one page of pending points records.
 */
public class PendingScoreBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private int totalPage;
    private List<ListBean> list;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {
        private String steamId;
        private String itype;
        private double score;
        private String istatus;
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String createTime;
        private String explainEx;

        public String getSteamId() {
            return steamId;
        }

        public void setSteamId(String steamId) {
            this.steamId = steamId;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getExplainEx() {
            return explainEx;
        }

        public void setExplainEx(String explainEx) {
            this.explainEx = explainEx;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.steamId);
            dest.writeString(this.itype);
            dest.writeDouble(this.score);
            dest.writeString(this.istatus);
            dest.writeString(this.createTime);
            dest.writeString(this.explainEx);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.steamId = in.readString();
            this.itype = in.readString();
            this.score = in.readDouble();
            this.istatus = in.readString();
            this.createTime = in.readString();
            this.explainEx = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
