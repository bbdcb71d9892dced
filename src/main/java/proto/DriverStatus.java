/*
 * Reads a message of two doubles from raw bytes by walking its tags with CodedInputStream;
 * parseFrom is the only way to build one, and a field absent from the bytes keeps 0.0.
 */
package proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * message DriverStatus { double latitude = 1; double longitude = 2; }, read by hand with the
 * protobuf runtime. Unknown fields are skipped.
 */
public final class DriverStatus {
    private double latitude;
    private double longitude;

    private DriverStatus() {
    }

    public static DriverStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
        CodedInputStream input = CodedInputStream.newInstance(data);
        DriverStatus status = new DriverStatus();
        try {
            while (true) {
                int tag = input.readTag();
                // A tag of 0 means the input is exhausted.
                if (tag == 0) {
                    return status;
                } else if (tag == 9) {
                    status.latitude = input.readDouble();
                } else if (tag == 17) {
                    status.longitude = input.readDouble();
                } else if (!input.skipField(tag)) {
                    return status;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            // Wraps any other read failure in the exception type the method declares.
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "DriverStatus{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
