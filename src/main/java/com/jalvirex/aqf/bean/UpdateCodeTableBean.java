/*
 * Extends a code-table entry with an update type and flattens name, code, market, type,
 * abbreviation and updateType into an Android Parcel, with the constructor reading them back in
 * that same order.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

 //带更新类型的码表条目
 public class UpdateCodeTableBean extends CodeTableBean{
          /**
           * Starts at -1, so an entry built with the no-arg constructor and never given a type can
           * be told apart from any zero or positive type.
           */
          protected int updateType = -1;

          public UpdateCodeTableBean() {

          }

          public UpdateCodeTableBean(Parcel in) {
               this.name = in.readString();
               this.code = in.readString();
               this.market = in.readString();
               this.type = in.readInt();
               this.abbreviation = in.readString();
               // Read last because writeToParcel writes it last; moving it in only one of the two
               // methods would pair the wrong values with the fields.
               this.updateType = in.readInt();
          }

          public int getUpdateType() {
               return updateType;
          }

          public void setUpdateType(int updateType) {
               this.updateType = updateType;
          }

          @Override
          public int describeContents() {
               return 6;
          }

          @Override
          public void writeToParcel(Parcel dest, int flags) {
               dest.writeString(name);
               dest.writeString(code);
               dest.writeString(market);
               dest.writeInt(type);
               dest.writeString(abbreviation);
               dest.writeInt(updateType);
          }

          public static final Parcelable.Creator<UpdateCodeTableBean> CREATOR = new Parcelable.Creator<UpdateCodeTableBean>() {
               @Override
               public UpdateCodeTableBean createFromParcel(Parcel source) {
                    return new UpdateCodeTableBean(source);
               }

               @Override
               public UpdateCodeTableBean[] newArray(int size) {
                    return new UpdateCodeTableBean[size];
               }
          };
     }
