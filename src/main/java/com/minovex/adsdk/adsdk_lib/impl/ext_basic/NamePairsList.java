/*
 * An ArrayList of name/value pairs that doubles as a small string map and can be sent through an
 * Android Parcel. add(String,String) keeps at most one pair per name and ignores null values.
 * writeToParcel writes the pair count, then the name and value of each pair. CREATOR reads the
 * same layout back through add(String,String), so on reading, a pair with a null value is dropped
 * and a repeated name keeps only its last value.
 */
package com.minovex.adsdk.adsdk_lib.impl.ext_basic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NamePairsList extends ArrayList<NameValuePair> implements Parcelable
{
    public static final Parcelable.Creator<NamePairsList> CREATOR = new Parcelable.Creator<NamePairsList>()
    {
        @Override
        public NamePairsList createFromParcel(Parcel t)
        {
            NamePairsList list = new NamePairsList();
            int size = t.readInt();
            for(int i = 0;i < size;i++)
            {
                // Java evaluates arguments left to right, so the first readString is the name and
                // the second the value, matching the order writeToParcel uses.
                list.add(t.readString(),t.readString());
            }
            return list;
        }

        @Override
        public NamePairsList[] newArray(int size)
        {
            return new NamePairsList[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        int size = size();
        dest.writeInt(size);
        for(int i = 0;i < size;i++)
        {
            NameValuePair pair = get(i);

            dest.writeString(pair.getName());
            dest.writeString(pair.getValue());
        }
    }

    /**
     * A matching name is removed and the new pair is appended, so replacing a value moves it to
     * the end: [a=1,b=2] plus add("a","3") gives [b=2,a=3].
     */
    public void add(String key,String value)
    {
        if(value == null)
            return;

        int size = size();
        for(int i = 0;i < size;i++)
        {
            NameValuePair pair = get(i);
            if(pair.getName().equals(key))
            {
                remove(pair);
                break;
            }
        }
        super.add(new NameValuePair(key,value));
    }

    /**
     * Linear scan that returns the first pair with this name, or null when none matches.
     */
    public String getValue(String key)
    {
        int size = size();
        for(int i = 0;i < size;i++)
        {
            NameValuePair pair = get(i);
            if(pair.getName().equals(key))
            {
                return pair.getValue();
            }
        }
        return null;
    }

    /**
     * add(pair) resolves to the inherited ArrayList.add, not the name-deduplicating add, so names
     * already present are appended again and getValue keeps returning the earlier value.
     */
    public void addParamFromOther(NamePairsList other)
    {
        if(other == null)
            return ;

        for (NameValuePair pair: other) {
            add(pair);
        }
    }
}
