/*
 * Holds one page of messages: status fields, the page count, the unread total and the messages.
 * Each message is Parcelable, so it can be handed to another screen. Its status has a setter, so a
 * caller can mark it read locally; this changes only that object, not totalUnRead or the server.
 * writeToParcel and the Parcel constructor keep eight strings in the same order.
 */
package com.garvonor.merchant.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of phuser/getMyMessages.action: one page of messages and the unread count.
 */
public class MsgBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private int totalPage;
    /**
     * Unread count as the server sent it; changing a message's istatus doesn't update it, so a
     * caller has to adjust it itself.
     */
    private int totalUnRead;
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

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalUnRead() {
        return totalUnRead;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Parcelable {
        private String id;
        private String accountId;
        private String messageItype;
        /**
         * "1" 系统消息, "2" 用户消息.
         */
        private String itype;
        /**
         * "1" 未读, "2" 已读.
         */
        private String istatus;
        private String abstractContent;
        private String content;
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getMessageItype() {
            return messageItype;
        }

        public String getItype() {
            return itype;
        }

        public String getIstatus() {
            return istatus;
        }

        /**
         * Lets a caller flip the status, e.g. from "1" to "2" after opening, without a new
         * request; a copy parceled earlier keeps the old value.
         */
        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public String getAbstractContent() {
            return abstractContent;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eight strings in field order, and the Parcel constructor reads them in the
         * same order, so a new field has to go into both at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.accountId);
            dest.writeString(this.messageItype);
            dest.writeString(this.itype);
            dest.writeString(this.istatus);
            dest.writeString(this.abstractContent);
            dest.writeString(this.content);
            dest.writeString(this.createTime);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.accountId = in.readString();
            this.messageItype = in.readString();
            this.itype = in.readString();
            this.istatus = in.readString();
            this.abstractContent = in.readString();
            this.content = in.readString();
            this.createTime = in.readString();
        }

        /**
         * Android finds this by name to rebuild a message from a Parcel, e.g. one read with
         * getParcelableExtra.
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
