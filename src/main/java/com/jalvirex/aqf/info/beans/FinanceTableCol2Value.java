/*
 * Carries one table's second-column labels together with a season string, and can move between
 * Android components either as a Parcelable or through Java serialization. writeToParcel writes
 * the season and then the label list. CREATOR reads them back in the same order and fills a fresh
 * instance through the setters.
 */
package com.jalvirex.aqf.info.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 代表表格中第二列(即Column2)的值
 */
public class FinanceTableCol2Value implements Parcelable, Serializable
{
    private String             tableSeason;
    
    /**
     * @description 各表格中, 第二列的属性描述, 如营业收入,营业收入环比增长等
     */
    private ArrayList<String>  col2;
    
    public FinanceTableCol2Value()
    {
        
    }
    
    public String getTableSeason()
    {
        return tableSeason;
    }
    
    public void setTableSeason( String tableSeason )
    {
        this.tableSeason = tableSeason;
    }
    
    public ArrayList<String> getCol2()
    {
        return col2;
    }
    
    public void setCol2( ArrayList<String> col2 )
    {
        this.col2 = col2;
    }
    
    @Override
    public int describeContents()
    {
        // No file descriptors are held, so the content flags are zero.
        return 0;
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( tableSeason );
        // writeStringList is paired with createStringArrayList on the reading side, and a null
        // list comes back as null.
        dest.writeStringList( col2 );
    }
    
    public static final Parcelable.Creator<FinanceTableCol2Value> CREATOR = new Parcelable.Creator<FinanceTableCol2Value>()
    {
        @Override
        public FinanceTableCol2Value createFromParcel( Parcel source )
        {
            FinanceTableCol2Value value = new FinanceTableCol2Value();
            // Reads must follow the write order in writeToParcel: the season first, then the list,
            // or the values land in the wrong fields.
            value.setTableSeason( source.readString() );
            value.setCol2( source.createStringArrayList() );
            return value;
        }
        
        @Override
        public FinanceTableCol2Value[] newArray( int size )
        {
            return new FinanceTableCol2Value[size];
        }
    };
}
