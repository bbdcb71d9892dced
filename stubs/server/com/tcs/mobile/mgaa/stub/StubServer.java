// Stand-in for the app's backend, used by the tests and by the README start command.
//
// Conventions (chosen from the app's models, since the real backend is not available):
// * Base URL http://127.0.0.1:PORT/cms-mobile/ ; the driver lookup is also served at /fleet/api/driver/{id}.
// * Every call except api/login/userReg, api/user/register and api/user/forgotpassword needs the header
//   "Authorization: Bearer <access_token>"; an unknown or missing token gets HTTP 401 with
//   {"code":401,"message":"Unauthorized","Message":"Unauthorized"}.
// * Success code is 0: the callers test getCode() == 0 (ForgotPassword, CancelService, ScanningProvider,
//   RequestAssistance, ConfirmRequestAssistance, ChangePassword), so common.model.ApiResponse is read
//   with Gson keys "code" (int) and "message", and isSuccessCode() means code == 0.
//   A refused request has code 1 and a message. It is HTTP 200 where the calling screen checks the code on
//   success (sign-in, register, add car, request assistance, password change, cancel service, cancel case,
//   service rating), and HTTP 400 where the screen shows a refusal only from its error path (forgot
//   password, device token, profile edit, delete car, case rating); an open case is HTTP 409, an inactive
//   account HTTP 403.
//   Every body also carries "Message", and successes carry "message" = "Message" = "OK" where the
//   Retrofit stack checks data.response.ApiResponse.isSuccess().
// * Payload key: "data" for api/... endpoints, "Data" (plus "Code") for mobi/appointment/... endpoints,
//   as AppRepositoryImpl maps .data / .newData. Appointment refusals are HTTP 200 with the
//   AppointmentValidationError code in "message"/"Message" (e.g. APPOINTMENT_TIME_INACTIVE for a full slot).
// * Unknown resources: HTTP 404 {"code":404,...}; wrong method: HTTP 405.
// * Live driver position: ws://127.0.0.1:PORT/driver/{driverId} on the same port as the base URL (the app
//   derives it from base_url), binary protobuf DriverStatus frames.
package com.tcs.mobile.mgaa.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final DriverSocketServer sockets;
    private final StubBackend backend;

    private StubServer(int port, JsonObject seed) throws IOException {
        backend = new StubBackend(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        sockets = new DriverSocketServer(port, http.getAddress().getPort());
    }

    /** Starts on a free port with the seed from the classpath resource /stub-seed.json. */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port, loadSeed());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:PORT/cms-mobile/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + sockets.port() + "/cms-mobile/";
    }

    /** e.g. "ws://127.0.0.1:PORT/driver/501", the port of baseUrl() */
    public String driverSocketUrl(int driverId) {
        return "ws://127.0.0.1:" + sockets.port() + "/driver/" + driverId;
    }

    /** Sends one DriverStatus frame to the connected clients of the driver; returns how many got it. */
    public int pushDriverPosition(int driverId, double lat, double lng) {
        return sockets.push(driverId, lat, lng);
    }

    public int driverClientCount(int driverId) {
        return sockets.clientCount(driverId);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        sockets.stop();
    }

    // ---- state checks for tests (copies; null when absent)

    /** 1 searching, 4 agent assigned, 2 in service, 3 completed, 5 cancelled, 6 closed. */
    public Integer caseStatus(int caseId) {
        return backend.caseStatus(caseId);
    }

    /** Moves a case on, as the call centre would (e.g. 4 with an agent name, then 2). */
    public void setCaseStatus(int caseId, int status, String agentAssign) {
        backend.setCaseStatus(caseId, status, agentAssign);
    }

    /** A provider takes the case (status 2) with one service order driven by the driver. */
    public void assignDriver(int caseId, int driverId) {
        backend.assignDriver(caseId, driverId);
    }

    /** Id of the last case created by requestAssistance (0 if none). */
    public int lastCaseId() {
        return backend.lastCaseId();
    }

    /** Number of photos sent with api/vehicle/requestAssistance. */
    public Integer casePictures(int caseId) {
        return backend.casePictures(caseId);
    }

    /** Rating stored by api/vehicle/remarkAndRate. */
    public Integer caseRating(int caseId) {
        return backend.caseRating(caseId);
    }

    /** 1 active, 2 completed, 0 cancelled. */
    public Integer activationLogStatus(int activationLogId) {
        return backend.activationLogStatus(activationLogId);
    }

    /** The stored appointment as the app sees it (Id, StatusCode, TimeSlotId, ...). */
    public JsonObject appointment(int appointmentId) {
        return backend.appointment(appointmentId);
    }

    /** The Feedback stored on a repair order by POST api/feedback. */
    public JsonObject repairOrderFeedback(String roNo) {
        return backend.repairOrderFeedback(roNo);
    }

    public Boolean notificationRead(int notificationId) {
        return backend.notificationRead(notificationId);
    }

    /** The stored user by email or mobile, with password, activated, fcmToken, nsToken. */
    public JsonObject user(String login) {
        return backend.user(login);
    }

    /** What the activation e-mail link would do for a newly registered user. */
    public void activateUser(String login) {
        backend.activateUser(login);
    }

    // ---- plumbing

    private void handle(HttpExchange ex) throws IOException {
        StubBackend.Reply reply;
        try {
            reply = backend.dispatch(StubRequest.read(ex, gson));
        } catch (RuntimeException e) {
            reply = StubBackend.error(400, "Bad request: " + e);
        }
        byte[] body = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (reply.status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        ex.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stub-seed.json");
        if (in == null) {
            File file = new File("stubs/data/stub-seed.json");
            if (!file.exists()) throw new IOException("stub-seed.json is neither on the classpath nor at " + file);
            in = new FileInputStream(file);
        }
        try {
            return new Gson().fromJson(new String(StubRequest.readAll(in), StandardCharsets.UTF_8), JsonObject.class);
        } finally {
            in.close();
        }
    }

    /** Start command: java ... com.tcs.mobile.mgaa.stub.StubServer [port]  (port 0 or none: the OS picks). */
    public static void main(String[] args) throws InterruptedException {
        final StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        final CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }));
        System.out.println(server.baseUrl());
        System.out.println("driver socket: " + server.driverSocketUrl(0).replaceAll("/0$", "/{driverId}"));
        System.out.flush();
        stopped.await();
    }
}
