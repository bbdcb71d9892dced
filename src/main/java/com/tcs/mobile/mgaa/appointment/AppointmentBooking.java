/*
 * Holds one appointment booking so that Gson can map it to and from JSON using the keys in each
 * SerializedName, and so that Android can pass it between components as a Parcelable.
 * writeToParcel writes the twelve fields in declaration order, and CREATOR reads them back in
 * exactly that order, so the two must always change together. Each nullable Integer travels as a
 * presence flag followed by its value, and each String travels directly. All the constructors lead
 * to the twelve-argument one, which stores its arguments as given.
 */
package com.tcs.mobile.mgaa.appointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A model entity for an appointment booking
 */
public final class AppointmentBooking implements Parcelable {

    public AppointmentBooking() {
        // The mask 4095 is 0xFFF, with all twelve low bits set, so every argument takes its
        // default: appointmentId becomes 0, status becomes "new", and the other ten fields stay
        // null.
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    /**
     * Stores each argument without checks, so any field may be null; a parcel round trip keeps
     * null distinct from 0.
     */
    public AppointmentBooking(Integer appointmentId,
                              Integer workshopId,
                              String appointmentDate,
                              Integer timeSlotId,
                              Integer kmNumber,
                              Integer servicePackageId,
                              String driverName,
                              String phoneNumber,
                              String vehicleRegistrationNo,
                              String note,
                              String status,
                              String workshopName) {
        this.appointmentId = appointmentId;
        this.workshopId = workshopId;
        this.appointmentDate = appointmentDate;
        this.timeSlotId = timeSlotId;
        this.kmNumber = kmNumber;
        this.servicePackageId = servicePackageId;
        this.driverName = driverName;
        this.phoneNumber = phoneNumber;
        this.vehicleRegistrationNo = vehicleRegistrationNo;
        this.note = note;
        this.status = status;
        this.workshopName = workshopName;
    }

    /**
     * Uses the default value for every argument whose bit is set in mask:
     * 0 for the appointment id, "new" for the status, null otherwise.
     */
    public AppointmentBooking(Integer appointmentId,
                              Integer workshopId,
                              String appointmentDate,
                              Integer timeSlotId,
                              Integer kmNumber,
                              Integer servicePackageId,
                              String driverName,
                              String phoneNumber,
                              String vehicleRegistrationNo,
                              String note,
                              String status,
                              String workshopName,
                              int mask,
                              DefaultConstructorMarker marker) {
        // Bit n of mask selects the nth argument. For example, mask 0x401 replaces only
        // appointmentId with 0 and status with "new", and keeps the other ten passed values. The
        // marker argument is never read.
        this((mask & 1) != 0 ? Integer.valueOf(0) : appointmentId,
                (mask & 2) != 0 ? null : workshopId,
                (mask & 4) != 0 ? null : appointmentDate,
                (mask & 8) != 0 ? null : timeSlotId,
                (mask & 0x10) != 0 ? null : kmNumber,
                (mask & 0x20) != 0 ? null : servicePackageId,
                (mask & 0x40) != 0 ? null : driverName,
                (mask & 0x80) != 0 ? null : phoneNumber,
                (mask & 0x100) != 0 ? null : vehicleRegistrationNo,
                (mask & 0x200) != 0 ? null : note,
                (mask & 0x400) != 0 ? "new" : status,
                (mask & 0x800) != 0 ? null : workshopName);
    }

    /**
     * Gson matches these keys case-sensitively, so renaming a Java field leaves the JSON
     * unchanged, but editing an annotation changes which JSON key fills the field.
     */
    @SerializedName("AppointmentId")
    private Integer appointmentId;

    @SerializedName("WorkshopId")
    private Integer workshopId;

    /**
     * Kept as the raw string from JSON; nothing in this class parses or checks its format.
     */
    @SerializedName("AppointmentDate")
    private String appointmentDate;

    @SerializedName("TimeSlotId")
    private Integer timeSlotId;

    /**
     * Mileage from the odometer of the car
     */
    @SerializedName("KmNumber")
    private Integer kmNumber;

    @SerializedName("ServicePackageId")
    private Integer servicePackageId;

    @SerializedName("DriverName")
    private String driverName;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("VehicleRegistrationNo")
    private String vehicleRegistrationNo;

    /**
     * Appointment note
     */
    @SerializedName("Note")
    private String note;

    /**
     * Appointment status, "new" by default
     */
    @SerializedName("Status")
    private String status;
    
    @SerializedName("WorkshopName")
    private String workshopName;

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public Integer getAppointmentId() {
        return appointmentId;
    }

    public String getDriverName() {
        return driverName;
    }

    public Integer getKmNumber() {
        return kmNumber;
    }

    public String getNote() {
        return note;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getServicePackageId() {
        return servicePackageId;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTimeSlotId() {
        return timeSlotId;
    }

    public String getVehicleRegistrationNo() {
        return vehicleRegistrationNo;
    }

    public Integer getWorkshopId() {
        return workshopId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentId(Integer appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setKmNumber(Integer kmNumber) {
        this.kmNumber = kmNumber;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setServicePackageId(Integer servicePackageId) {
        this.servicePackageId = servicePackageId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeSlotId(Integer timeSlotId) {
        this.timeSlotId = timeSlotId;
    }

    public void setVehicleRegistrationNo(String vehicleRegistrationNo) {
        this.vehicleRegistrationNo = vehicleRegistrationNo;
    }

    public void setWorkshopId(Integer workshopId) {
        this.workshopId = workshopId;
    }

    public String getWorkshopName() {
        return workshopName;
    }

    public void setWorkshopName(String workshopName) {
        this.workshopName = workshopName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null Integer is written as the flag 0 alone, and a value is written as the flag 1
        // followed by the value. For example, an appointmentId of 7 writes 1, 7, and null writes
        // 0. A reader that skips the flag would go out of step with every later field.
        if (appointmentId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(appointmentId);
        }

        if (workshopId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(workshopId);
        }

        // Parcel.writeString accepts null and readString gives it back as null, so string fields
        // need no presence flag.
        out.writeString(appointmentDate);

        if (timeSlotId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(timeSlotId);
        }

        if (kmNumber == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(kmNumber);
        }

        if (servicePackageId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(servicePackageId);
        }

        // These six strings must stay in this order, because createFromParcel passes them
        // positionally as the last six constructor arguments.
        out.writeString(driverName);
        out.writeString(phoneNumber);
        out.writeString(vehicleRegistrationNo);
        out.writeString(note);
        out.writeString(status);
        out.writeString(workshopName);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<AppointmentBooking> CREATOR = new Creator<AppointmentBooking>() {

        @Override
        public AppointmentBooking createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so each "readInt() == 0 ? null : readInt()"
            // first takes the flag and then takes the value only when the flag is non-zero. This
            // matches writeToParcel. Reordering either side shifts every field that follows.
            return new AppointmentBooking(
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public AppointmentBooking[] newArray(int size) {
            // Returns an array of the given size with every element null; the array is filled
            // elsewhere.
            return new AppointmentBooking[size];
        }
    };
}
