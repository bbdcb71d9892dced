package com.tcs.mobile.mgaa.common.socket;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.tcs.mobile.mgaa.common.callback.RestClient;

import java.io.IOException;
import java.net.URI;

/**
 * The live position socket of one driver, ws(s)://host/driver/{driverId} on the host of the base
 * URL. Each binary frame is a proto.DriverStatus; add listeners to getWs() before connect().
 */
public class DriverStatusSocketClient {
    private final int driverId;
    private final WebSocket ws;

    public DriverStatusSocketClient(int driverId) {
        this.driverId = driverId;
        // http becomes ws and https becomes wss.
        String url = URI.create(RestClient.getDefaultBaseUrl()).resolve("/driver/" + driverId).toString().replaceFirst("^http", "ws");
        try {
            ws = new WebSocketFactory().createSocket(url);
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked with the URL as its message, so
            // creating a client needs no try block.
            throw new IllegalArgumentException(url, e);
        }
    }

    public int getDriverId() {
        return driverId;
    }

    public WebSocket getWs() {
        return ws;
    }

    /**
     * This returns at once and the handshake runs in the background. Its outcome reaches only
     * listeners already added to getWs(). A socket of this library connects once, so reconnecting
     * needs a new client.
     */
    public void connect() {
        ws.connectAsynchronously();
    }

    public void disconnect() {
        ws.disconnect();
    }
}
