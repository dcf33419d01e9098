/*
 * Holds one page of a points-record reply: status fields, the points total, the page count and the
 * records. Each record is Parcelable, so it can travel in an Intent or Bundle. Its writeToParcel
 * and Parcel constructor must keep the same field order.
 */
package com.garvonor.merchant.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of phuser/getMyScore: one page of points records and the total.
 */
public class AllScoreBean {
    private String msg;
    private boolean sdbnull;
    /**
     * Status code of the reply; AboutWeActivity treats -3 in its own reply as a lost login and
     * shows the login dialog.
     */
    private int scode;
    private boolean success;
    private double totalScore;
    private int totalPage;
    private List<ListBean> list;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One points record; the codes itype and istatus are strings, so compare them with equals.
     */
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

        public String getItype() {
            return itype;
        }

        public double getScore() {
            return score;
        }

        public String getIstatus() {
            return istatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExplainEx() {
            return explainEx;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes six fields in the order steamId, itype, score, istatus, createTime, explainEx.
         * The Parcel constructor reads them back in that order; a mismatch would shift every later
         * value, e.g. score read where a string was written.
         */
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

        /**
         * Reads in writeToParcel order; protected, so rebuilding goes through CREATOR.
         */
        protected ListBean(Parcel in) {
            this.steamId = in.readString();
            this.itype = in.readString();
            this.score = in.readDouble();
            this.istatus = in.readString();
            this.createTime = in.readString();
            this.explainEx = in.readString();
        }

        /**
         * Android looks this static field up by name to rebuild a record from a Parcel; newArray
         * sizes the arrays for typed lists.
         */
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
