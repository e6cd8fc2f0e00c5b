/*
 * Holds one ledger transaction and carries it between screens as a Parcelable. writeToParcel
 * flattens the six fields in a fixed order, and CREATOR rebuilds an object through the Parcel
 * constructor, which reads them back in that same order. The no-argument constructor plus the
 * setters build an object field by field instead.
 */
package com.garlarix.debitportfolio.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One transaction of a person. Parcelable so it can travel in Intent extras under "deptsObject".
 */
public class DeptsObject implements Parcelable {
    int id=0;
    /**
     * Signed amount: debit is negative, credit is positive.
     */
    double amount=0.0;
    String date="",description="";
    /**
     * Id of the person the transaction belongs to; it stays 0 until set.
     */
    int personId=0;
    /**
     * true for credit, false for debit.
     */
    boolean type=false;
    public DeptsObject() {
    }

    /**
     * The read order must match writeToParcel exactly: id, amount, date, description, personId,
     * type.
     */
    protected DeptsObject(Parcel in) {
        id = in.readInt();
        amount = in.readDouble();
        date = in.readString();
        description = in.readString();
        personId = in.readInt();
        // Any nonzero byte reads as true, so the 1 or 0 written by writeToParcel brings the flag
        // back unchanged.
        type = in.readByte() != 0;
    }
    /**
     * Parcelable requires a public static field named CREATOR; without it the object cannot be
     * read back out of an Intent extra.
     */
    public static final Creator<DeptsObject> CREATOR = new Creator<DeptsObject>() {
        @Override
        public DeptsObject createFromParcel(Parcel in) {
            return new DeptsObject(in);
        }

        @Override
        public DeptsObject[] newArray(int size) {
            return new DeptsObject[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeDouble(amount);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeInt(personId);
        // The flag goes out as a single byte, 1 for credit and 0 for debit, which matches the
        // readByte in the Parcel constructor.
        dest.writeByte((byte) (type ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public boolean getType() {
        return type;
    }

    /**
     * Returns the same flag as getType; both give true for a credit.
     */
    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
