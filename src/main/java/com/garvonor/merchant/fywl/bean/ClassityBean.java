/*
 * Models a three-level region tree: the reply holds provinces, each province holds cities
 * (ChildListBeanX), and each city holds districts (ChildListBean). Only the two lower levels are
 * Parcelable. A city writes its districts with writeTypedList and rebuilds them with
 * createTypedArrayList and the district CREATOR, so passing one city moves its whole district list
 * with it. Every Parcel writer and reader here must keep the same field order.
 */
package com.garvonor.merchant.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of phdata/getAddress: the region tree province → city → district.
 * Cities and districts travel between the picker screens as Parcelables; a city carries its
 * districts with it.
 */
public class ClassityBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A province; it is not Parcelable, so it can't go into an Intent as it is, only its cities
     * can.
     */
    public static class ListBean {
        private String name;
        private List<ChildListBeanX> childList;

        public String getName() {
            return name;
        }

        public List<ChildListBeanX> getChildList() {
            return childList;
        }

        public static class ChildListBeanX implements Parcelable {
            private String id;
            private String name;
            private List<ChildListBean> childList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.name);
                // Writes a count and then each district; a null list is written as a marker that
                // createTypedArrayList reads back as null.
                dest.writeTypedList(this.childList);
            }

            public ChildListBeanX() {
            }

            protected ChildListBeanX(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                // Rebuilds each entry with the district CREATOR, the same type writeTypedList
                // wrote. Example: a city with 3 districts writes count 3 and then three id/name
                // pairs, and reads back a new 3-element ArrayList.
                this.childList = in.createTypedArrayList(ChildListBean.CREATOR);
            }

            /**
             * Android finds this static field by name to rebuild a city from a Parcel.
             */
            public static final Creator<ChildListBeanX> CREATOR = new Creator<ChildListBeanX>() {
                @Override
                public ChildListBeanX createFromParcel(Parcel source) {
                    return new ChildListBeanX(source);
                }

                @Override
                public ChildListBeanX[] newArray(int size) {
                    return new ChildListBeanX[size];
                }
            };

            /**
             * A district, the leaf of the tree: just an id and a name, written and read in that
             * order.
             */
            public static class ChildListBean implements Parcelable {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeString(this.name);
                }

                public ChildListBean() {
                }

                protected ChildListBean(Parcel in) {
                    this.id = in.readString();
                    this.name = in.readString();
                }

                public static final Creator<ChildListBean> CREATOR = new Creator<ChildListBean>() {
                    @Override
                    public ChildListBean createFromParcel(Parcel source) {
                        return new ChildListBean(source);
                    }

                    @Override
                    public ChildListBean[] newArray(int size) {
                        return new ChildListBean[size];
                    }
                };
            }
        }
    }
}
