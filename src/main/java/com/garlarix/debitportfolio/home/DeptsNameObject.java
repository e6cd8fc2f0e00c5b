/*
 * Parcelable record of one person, holding an id, a net balance, a name, a phone and a list of
 * DeptsObject entries, so it can travel in Intent extras between screens. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them (int, double, string, string,
 * typed list). Otherwise values shift into the wrong fields.
 */
package com.garlarix.debitportfolio.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DeptsNameObject implements Parcelable {
    int id=0;
    /**
     * Net balance; its sign picks the row and header colors, positive green and negative red.
     */
    double count=0.0;
    String name="",phone="";
    /**
     * Entries for this person; parceling them relies on DeptsObject being Parcelable with a
     * CREATOR.
     */
    ArrayList<DeptsObject> arrayList=null;
    public DeptsNameObject() {
    }

    protected DeptsNameObject(Parcel in) {
        id = in.readInt();
        count = in.readDouble();
        name = in.readString();
        phone = in.readString();
        arrayList = in.createTypedArrayList(DeptsObject.CREATOR);
    }
    /**
     * Leaves id at 0 and count at 0.0 until the setters are called.
     */
    public DeptsNameObject(String name, String phone, ArrayList<DeptsObject> arrayList) {
        this.name = name;
        this.phone = phone;
        this.arrayList = arrayList;
    }
    public static final Creator<DeptsNameObject> CREATOR = new Creator<DeptsNameObject>() {
        @Override
        public DeptsNameObject createFromParcel(Parcel in) {
            return new DeptsNameObject(in);
        }

        @Override
        public DeptsNameObject[] newArray(int size) {
            return new DeptsNameObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeDouble(count);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeTypedList(arrayList);
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ArrayList<DeptsObject> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<DeptsObject> arrayList) {
        this.arrayList = arrayList;
    }




}
