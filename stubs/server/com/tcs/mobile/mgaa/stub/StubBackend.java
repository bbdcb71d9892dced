// Stand-in for the app's backend, used by the tests and by the README start command:
// the in-memory state (seeded from stub-seed.json) and every endpoint the app calls.
// Conventions are described at the top of StubServer.java.
package com.tcs.mobile.mgaa.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StubBackend {

    static final class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private interface Handler {
        Reply handle(StubRequest r, JsonObject user, String[] path);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.open = open;
            this.handler = handler;
        }
    }

    private static final int PAGE_SIZE = 5;
    /** Case status: 1 searching, 4 agent assigned, 2 in service, 3 completed, 5 cancelled, 6 closed. */
    private static final int SEARCHING = 1, IN_SERVICE = 2, DONE = 3, AGENT = 4, CANCELLED = 5, CLOSED = 6;

    private final JsonArray users, cars, registry, caseTypes, faultTypes, serviceTypes, drivers, cases,
            workshops, appointments, notifications, repairOrders;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<Integer> pendingCancel = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private int nextId = 10000;
    private int lastCaseId;

    StubBackend(JsonObject seed) {
        users = arr(seed, "users");
        cars = arr(seed, "cars");
        registry = arr(seed, "carRegistry");
        caseTypes = arr(seed, "caseTypes");
        faultTypes = arr(seed, "faultTypes");
        serviceTypes = arr(seed, "serviceTypes");
        drivers = arr(seed, "drivers");
        cases = arr(seed, "cases");
        workshops = arr(seed, "workshops");
        appointments = arr(seed, "appointments");
        notifications = arr(seed, "notifications");
        repairOrders = arr(seed, "repairOrders");

        open("POST", "api/login/userReg", this::login);
        open("POST", "api/user/register", this::register);
        open("POST", "api/user/forgotpassword", this::forgotPassword);
        on("PUT", "api/user/sentDeviceTokenVer2", this::deviceToken);
        on("POST", "api/user/sentDeviceTokenVer2", this::deviceToken);
        on("POST", "ns/api/customer-notification-registration", this::customerNotificationRegistration);
        on("POST", "api/logout", this::logout);
        on("GET", "api/user/userInfo", (r, u, p) -> reply(with(ok("OK"), "user", profile(u))));
        on("POST", "api/user/changeInform", this::changeInform);
        on("GET", "api/user/checkActivateAcount", (r, u, p) -> {
            // The app shows its inactive-account overlay from the error path.
            if (num(u, "activated") != 1) return error(403, "Your account is not activated yet. Please open the link in your activation e-mail.");
            JsonObject res = ok("OK");
            res.addProperty("activatedAccount", 1);
            return reply(res);
        });
        on("GET", "api/user/requestHistory", this::requestHistory);

        on("GET", "api/vehicle/getListVerifier", this::userCars);
        on("POST", "api/vehicle/addCarVerify", this::addCar);
        on("PUT", "api/vehicle/deleteVerify/(\\d+)", this::deleteCar);
        on("POST", "api/vehicle/deleteVerify", this::deleteCar);
        on("POST", "api/vehicle/getInformDevices", this::deviceInfo);
        on("POST", "api/vehicle/requestAssistance", this::requestAssistance);
        on("PUT", "api/vehicle/cancelCase/(\\d+)", this::cancelCase);
        on("POST", "api/vehicle/cancelCase", this::cancelCase);
        on("GET", "api/vehicle/getCaseStatus/(\\d+)", this::caseStatus);
        on("GET", "api/vehicle/getListCaseType", this::caseTypeList);
        on("GET", "api/vehicle/getListFaultTypeWithCaseType/(\\d+)", this::faultTypeList);
        on("GET", "api/vehicle/getListServiceTypes", (r, u, p) -> okData("data", copies(serviceTypes)));
        on("GET", "api/vehicle/serviceOrderList/(\\d+)", this::serviceOrderList);
        on("PUT", "api/vehicle/cancelActivationLog/(\\d+)", this::cancelService);
        on("POST", "api/vehicle/cancelActivationLog", this::cancelService);
        on("PUT", "api/vehicle/cancelActivationLogConfirm/(\\d+)", this::cancelServiceConfirm);
        on("POST", "api/vehicle/cancelCaseConfirm", this::cancelServiceConfirm);
        on("POST", "api/vehicle/remarkAndRate/(\\d+)", this::remarkAndRate);
        on("GET", "fleet/api/driver/(\\d+)", this::driverInfo);

        on("GET", "api/notification", this::notificationList);
        on("GET", "api/notification/(\\d+)", this::notificationDetail);
        on("PATCH", "api/notification/(\\d+)", this::notificationRead);

        on("GET", "api/feedback/([^/]+)", this::serviceHistory);
        on("POST", "api/feedback", this::rateService);

        on("POST", "api/appointment", (r, u, p) -> createAppointment(r, u, "data"));
        on("POST", "mobi/appointment", (r, u, p) -> createAppointment(r, u, "Data"));
        on("PUT", "mobi/appointment", this::updateAppointment);
        on("PUT", "mobi/appointment/cancelAppointment", this::cancelAppointment);
        on("GET", "mobi/appointment/getAllWorkshopList", (r, u, p) -> okData("Data", workshopList()));
        on("GET", "mobi/appointment/getWorkshopListByRegistrationNo/([^/]+)", (r, u, p) ->
                ownedCar(u, p[0]) == null ? error(404, "Car not found") : okData("Data", workshopList()));
        on("GET", "mobi/appointment/getDate/(\\d+)", this::workshopDates);
        on("GET", "mobi/appointment/getServicePackage/([^/]+)/(\\d+)", this::servicePackages);
        on("GET", "mobi/appointment/upcomming/([^/]+)", (r, u, p) -> appointmentList(u, p[0], true));
        on("GET", "mobi/appointment/past/([^/]+)", (r, u, p) -> appointmentList(u, p[0], false));
        on("GET", "mobi/appointment/(\\d+)", this::appointmentDetail);
    }

    // ------------------------------------------------------------------ dispatch

    synchronized Reply dispatch(StubRequest r) {
        if (r.rel == null) return error(404, "Not found");
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.rel);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            JsonObject user = null;
            if (!route.open) {
                Integer userId = r.bearer == null ? null : tokens.get(r.bearer);
                user = userId == null ? null : find(users, "id", userId);
                if (user == null) return error(401, "Unauthorized");
            }
            String[] groups = new String[m.groupCount()];
            for (int i = 0; i < groups.length; i++) groups[i] = m.group(i + 1);
            return route.handler.handle(r, user, groups);
        }
        return pathKnown ? error(405, "Method not allowed") : error(404, "Not found");
    }

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    private void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    // ------------------------------------------------------------------ account

    private Reply login(StubRequest r, JsonObject none, String[] p) {
        JsonObject u = userByLogin(r.get("userLogin"));
        String password = r.get("password");
        if (u == null || password == null || !password.equals(str(u, "password"))) {
            return fail("Invalid login or password.");
        }
        return reply(session(u, "OK"));
    }

    private Reply register(StubRequest r, JsonObject none, String[] p) {
        String name = r.get("name", "fullName");
        String email = r.get("email", "userLogin");
        String mobile = r.get("mobile", "phone");
        String password = r.get("password");
        String confirm = r.get("confirmPassword", "rePassword", "repassword");
        if (blank(name)) return fail("Please enter your name.");
        if (email == null || !email.contains("@")) return fail("Please enter a valid email.");
        if (password == null || password.length() < 6) return fail("The password must have at least 6 characters.");
        if (confirm != null && !confirm.equals(password)) return fail("The passwords do not match.");
        if (userByLogin(email) != null || (mobile != null && userByLogin(mobile) != null)) {
            return fail("An account with this email or mobile number already exists.");
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", newId());
        u.addProperty("name", name.trim());
        u.addProperty("email", email.trim());
        u.addProperty("mobile", mobile == null ? "" : mobile.trim());
        u.addProperty("avatar", "");
        u.addProperty("password", password);
        u.addProperty("activated", 0);
        users.add(u);
        return reply(session(u, "Your account has been created."));
    }

    /** AuthResponse: a new random token plus the profile and the verified/activated flags. */
    private JsonObject session(JsonObject u, String message) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        tokens.put(token.toString(), id(u));
        JsonObject res = ok(message);
        res.addProperty("access_token", token.toString());
        res.add("user", profile(u));
        res.addProperty("verified", !carsOf(u).isEmpty());
        res.addProperty("activated", num(u, "activated") == 1 ? 1 : 0);
        return res;
    }

    private Reply forgotPassword(StubRequest r, JsonObject none, String[] p) {
        JsonObject u = userByLogin(r.get("email", "userEmail", "userLogin"));
        if (u == null) return refuse("No account uses this email.");
        u.addProperty("passwordResetRequestedAt", now());
        return reply(ok("We have sent password reset instructions to " + str(u, "email") + "."));
    }

    private Reply deviceToken(StubRequest r, JsonObject u, String[] p) {
        String token = r.get("token", "fcm_token", "fcmToken", "deviceToken");
        if (token == null) return refuse("The device token is missing.");
        u.addProperty("fcmToken", token);
        return reply(ok("OK"));
    }

    private Reply customerNotificationRegistration(StubRequest r, JsonObject u, String[] p) {
        String token = r.get("token");
        String customerId = r.get("customerId");
        if (token == null) return error(400, "The token is missing.");
        if (customerId != null && !customerId.equals(String.valueOf(id(u)))) {
            return error(403, "customerId does not match the signed-in user.");
        }
        u.addProperty("nsToken", token);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("customerId", String.valueOf(id(u)));
        data.addProperty("customerApp", !"false".equalsIgnoreCase(r.get("customerApp")));
        return okData("data", data);
    }

    private Reply logout(StubRequest r, JsonObject u, String[] p) {
        tokens.remove(r.bearer);
        String fcm = r.get("token", "fcm_token");
        if (fcm != null && fcm.equals(str(u, "fcmToken"))) u.remove("fcmToken");
        return reply(ok("You have been logged out."));
    }

    private Reply changeInform(StubRequest r, JsonObject u, String[] p) {
        String name = r.get("name");
        String mobile = r.get("mobile");
        String email = r.get("email");
        String password = r.get("newPassword", "password");
        String confirm = r.get("confirmPassword");
        if (email != null) {
            if (!email.contains("@")) return refuse("Please enter a valid email.");
            JsonObject other = userByLogin(email);
            if (other != null && id(other) != id(u)) return refuse("This email is already used by another account.");
        }
        if (mobile != null) {
            JsonObject other = userByLogin(mobile);
            if (other != null && id(other) != id(u)) return refuse("This mobile number is already used by another account.");
        }
        if (password != null) {
            if (password.length() < 6) return fail("The password must have at least 6 characters.");
            if (!password.equals(confirm)) return fail("The passwords do not match.");
        }
        if (name != null) u.addProperty("name", name.trim());
        if (mobile != null) u.addProperty("mobile", mobile.trim());
        if (email != null) u.addProperty("email", email.trim());
        if (password != null) u.addProperty("password", password);
        StubRequest.FilePart avatar = r.file("avatar");
        if (avatar != null) {
            String ext = avatar.fileName.contains(".") ? avatar.fileName.substring(avatar.fileName.lastIndexOf('.')) : ".jpg";
            u.addProperty("avatar", "http://" + r.host + "/cms-mobile/uploads/avatar_" + id(u) + "_" + newId() + ext);
            u.addProperty("avatarSize", avatar.data.length);
        }
        return reply(with(ok("Your information has been updated."), "user", profile(u)));
    }

    private Reply requestHistory(StubRequest r, JsonObject u, String[] p) {
        boolean english = !"2".equals(r.get("lang"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : cases) if (num(e.getAsJsonObject(), "userId") == id(u)) mine.add(e.getAsJsonObject());
        mine.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "requestedDate"))).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject c : mine) {
            JsonObject h = new JsonObject();
            h.addProperty("requestedDate", str(c, "requestedDate"));
            h.addProperty("breakdownAddress", str(c, "currentLocation"));
            if (str(c, "lat") != null) h.addProperty("lat", str(c, "lat"));
            if (str(c, "lng") != null) h.addProperty("lng", str(c, "lng"));
            int totalFee = 0, customerPay = 0, coverage = 0;
            String provider = "", phone = "";
            for (JsonElement e : arr(c, "serviceOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (provider.isEmpty() && str(o, "providerName") != null) {
                    provider = str(o, "providerName");
                    phone = String.valueOf(str(o, "providerPhone"));
                }
                totalFee += num(o, "totalFee") + num(o, "totalAdjust");
                if (num(o, "Status") != 0) customerPay += num(o, "customerPay");
                coverage += num(o, "coverageAmount");
            }
            h.addProperty("providerName", provider);
            h.addProperty("providerPhone", phone);
            h.addProperty("totalFee", totalFee);
            h.addProperty("customerPay", customerPay);
            h.addProperty("coverageAmount", coverage);
            h.addProperty("status", statusText(num(c, "status"), english));
            JsonObject type = find(caseTypes, "id", num(c, "caseTypeId"));
            h.addProperty("caseType", type == null ? "" : str(type, english ? "name" : "nameLoc"));
            data.add(h);
        }
        return okData("data", data);
    }

    private static String statusText(int status, boolean en) {
        switch (status) {
            case SEARCHING: return en ? "Searching for a provider" : "Đang tìm đơn vị cứu hộ";
            case AGENT: return en ? "Agent assigned" : "Đã có điều phối viên";
            case IN_SERVICE: return en ? "In service" : "Đang thực hiện";
            case DONE: return en ? "Completed" : "Hoàn thành";
            case CANCELLED: return en ? "Cancelled" : "Đã hủy";
            case CLOSED: return en ? "Closed" : "Đã đóng";
            default: return "";
        }
    }

    // ------------------------------------------------------------------ cars

    private Reply userCars(StubRequest r, JsonObject u, String[] p) {
        JsonArray data = new JsonArray();
        for (JsonObject c : carsOf(u)) data.add(copy(c, "userId"));
        return okData("data", data);
    }

    private Reply addCar(StubRequest r, JsonObject u, String[] p) {
        String plate = plate(r.get("carplateNumber"));
        String owner = r.get("mykad_mykid");
        if (plate.isEmpty() || blank(owner)) return fail("Please enter the car plate number and your ID number.");
        if (ownedCar(u, plate) != null) return fail("This car is already in your list.");
        for (JsonElement e : cars) {
            if (plate.equals(plate(str(e.getAsJsonObject(), "carRegNo")))) return fail("This car is registered to another account.");
        }
        JsonObject record = null;
        for (JsonElement e : registry) {
            JsonObject x = e.getAsJsonObject();
            if (plate.equals(plate(str(x, "carRegNo"))) && owner.trim().equalsIgnoreCase(str(x, "mykad_mykid"))) record = x;
        }
        if (record == null) return fail("No insurance record matches this car plate and ID number.");
        JsonObject car = copy(record, "mykad_mykid");
        car.addProperty("id", newId());
        car.addProperty("userId", id(u));
        cars.add(car);
        JsonObject details = new JsonObject();
        for (String k : new String[]{"carRegNo", "make", "model", "yearMake", "coverate", "expiry"}) {
            if (car.has(k)) details.add(k, car.get(k));
        }
        return reply(with(ok("The car has been added."), "data", details));
    }

    private Reply deleteCar(StubRequest r, JsonObject u, String[] p) {
        JsonObject car = null;
        if (p.length > 0) {
            JsonObject c = find(cars, "id", Integer.parseInt(p[0]));
            if (c != null && num(c, "userId") == id(u)) car = c;
        } else {
            car = ownedCar(u, r.get("car_plate_number"));
        }
        if (car == null) return error(404, "Car not found");
        if (openCase(u, str(car, "carRegNo")) != null) return refuse("This car has a case in progress.");
        cars.remove(car);
        return reply(ok("The car has been removed."));
    }

    private Reply deviceInfo(StubRequest r, JsonObject u, String[] p) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceInform", r.get("deviceInform"));
        device.addProperty("location", r.get("location"));
        device.addProperty("osVersion", r.get("osVersion"));
        device.addProperty("sentAt", now());
        u.add("device", device);
        return reply(ok("OK"));
    }

    // ------------------------------------------------------------------ assistance cases

    private Reply requestAssistance(StubRequest r, JsonObject u, String[] p) {
        if (num(u, "activated") != 1) return fail("Your account is not activated yet.");
        JsonObject car = ownedCar(u, r.get("carplateNumber"));
        if (car == null) return fail("This car is not in your list.");
        int caseTypeId = r.getInt("caseTypeId");
        if (find(caseTypes, "id", caseTypeId) == null) return fail("Please choose a case type.");
        String location = r.get("currentLocation");
        if (blank(location)) return fail("Please enter your location.");
        int faultTypeId = r.getInt("faultTypeId");
        if (faultTypeId != 0) {
            JsonObject fault = find(faultTypes, "id", faultTypeId);
            if (fault == null || num(fault, "caseTypeId") != caseTypeId) return fail("Unknown fault type.");
        }
        int serviceTypeId = r.getInt("serviceTypeId");
        if (serviceTypeId != 0 && find(serviceTypes, "id", serviceTypeId) == null) return fail("Unknown service type.");

        JsonObject open = openCase(u, str(car, "carRegNo"));
        if (open != null) {
            JsonObject res = failBody("There is already a case in progress for this car.");
            res.addProperty("id", id(open));
            res.addProperty("caseStatusId", num(open, "status") == IN_SERVICE ? 2 : 1);
            // An HTTP error: the app leads to the open case from its error path.
            return new Reply(409, res);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", newId());
        c.addProperty("userId", id(u));
        c.addProperty("carplateNumber", str(car, "carRegNo"));
        c.addProperty("caseTypeId", caseTypeId);
        c.addProperty("faultTypeId", faultTypeId);
        c.addProperty("serviceTypeId", serviceTypeId);
        c.addProperty("paymentTypeId", r.getInt("paymentTypeId"));
        c.addProperty("codeCallGroup", r.getInt("codeCallGroup"));
        c.addProperty("currentLocation", location.trim());
        c.addProperty("note", r.get("note") == null ? "" : r.get("note"));
        c.addProperty("pictures", r.files.size());
        c.addProperty("status", SEARCHING);
        c.addProperty("requestedDate", now());
        c.add("serviceOrders", new JsonArray());
        cases.add(c);
        lastCaseId = id(c);
        JsonObject res = ok("Your request has been sent.");
        res.addProperty("id", id(c));
        res.addProperty("caseStatusId", SEARCHING);
        return reply(res);
    }

    private Reply cancelCase(StubRequest r, JsonObject u, String[] p) {
        JsonObject c = ownedCase(u, p.length > 0 ? Integer.parseInt(p[0]) : r.getInt("caseRequestId"));
        if (c == null) return error(404, "Case not found");
        int status = num(c, "status");
        JsonObject res;
        if (status == SEARCHING || status == AGENT) {
            c.addProperty("status", CANCELLED);
            c.addProperty("cancelledAt", now());
            res = ok("Your request has been cancelled.");
        } else if (status == IN_SERVICE) {
            res = ok("A provider is already serving this case. Cancel each service from the service list.");
            res.addProperty("confirm", 1);
            return reply(res);
        } else {
            res = failBody("This case is already closed.");
        }
        res.addProperty("confirm", 0);
        return reply(res);
    }

    private Reply caseStatus(StubRequest r, JsonObject u, String[] p) {
        JsonObject c = ownedCase(u, Integer.parseInt(p[0]));
        if (c == null) return error(404, "Case not found");
        JsonObject res = ok("OK");
        res.addProperty("status", num(c, "status"));
        if (str(c, "agentAssign") != null) res.addProperty("agentAssign", str(c, "agentAssign"));
        return reply(res);
    }

    private Reply caseTypeList(StubRequest r, JsonObject u, String[] p) {
        boolean english = !"2".equals(r.get("lang"));
        JsonArray data = new JsonArray();
        for (JsonElement e : caseTypes) {
            JsonObject t = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", id(t));
            item.addProperty("name", str(t, english ? "name" : "nameLoc"));
            item.addProperty("icon", str(t, "icon"));
            data.add(item);
        }
        return okData("data", data);
    }

    private Reply faultTypeList(StubRequest r, JsonObject u, String[] p) {
        int caseTypeId = Integer.parseInt(p[0]);
        if (find(caseTypes, "id", caseTypeId) == null) return error(404, "Case type not found");
        JsonArray data = new JsonArray();
        for (JsonElement e : faultTypes) if (num(e.getAsJsonObject(), "caseTypeId") == caseTypeId) data.add(e.deepCopy());
        return okData("data", data);
    }

    private Reply serviceOrderList(StubRequest r, JsonObject u, String[] p) {
        JsonObject c = ownedCase(u, Integer.parseInt(p[0]));
        if (c == null) return error(404, "Case not found");
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(c, "serviceOrders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("isSelected", false);
            list.add(o);
        }
        JsonObject res = ok("OK");
        res.addProperty("caseStatus", num(c, "status"));
        res.add("listServiceOrders", list);
        return reply(res);
    }

    /** First step of cancelling one service (activation log): asks for confirmation when a fee applies. */
    private Reply cancelService(StubRequest r, JsonObject u, String[] p) {
        int logId = p.length > 0 ? Integer.parseInt(p[0]) : r.getInt("activationLogId");
        JsonObject[] found = findLog(u, logId);
        if (found == null) return error(404, "Service not found");
        Reply refused = refuseCancel(found);
        if (refused != null) return refused;
        int fee = num(found[2], "cancellationFee");
        JsonObject res;
        if (fee > 0) {
            pendingCancel.add(logId);
            res = ok("A cancellation fee of " + fee + " applies. Do you want to cancel this service?");
            res.addProperty("confirm", 1);
        } else {
            cancelLog(found, r.get("note"), 0);
            res = ok("The service has been cancelled.");
            res.addProperty("confirm", 0);
        }
        return reply(res);
    }

    private Reply cancelServiceConfirm(StubRequest r, JsonObject u, String[] p) {
        int logId = p.length > 0 ? Integer.parseInt(p[0]) : r.getInt("activationLogId");
        JsonObject[] found = findLog(u, logId);
        if (found == null) return error(404, "Service not found");
        Reply refused = refuseCancel(found);
        if (refused != null) return refused;
        cancelLog(found, r.get("note"), num(found[2], "cancellationFee"));
        pendingCancel.remove(logId);
        JsonObject res = ok("The service has been cancelled.");
        res.addProperty("confirm", 0);
        return reply(res);
    }

    private Reply refuseCancel(JsonObject[] found) {
        int caseStatus = num(found[0], "status");
        String why = null;
        if (caseStatus == DONE || caseStatus == CANCELLED || caseStatus == CLOSED) why = "This case is already closed.";
        else if (num(found[2], "status") != 1) why = "This service cannot be cancelled any more.";
        if (why == null) return null;
        JsonObject res = failBody(why);
        res.addProperty("confirm", 0);
        return reply(res);
    }

    /** Log status 0 = cancelled; a fee goes onto the order's customerPay. An order whose logs are all cancelled gets
     *  Status 0 (or 2 when a fee was charged, so the app still counts its customerPay); a case whose orders are all
     *  cancelled becomes cancelled. */
    private static void cancelLog(JsonObject[] found, String note, int fee) {
        JsonObject c = found[0], order = found[1], log = found[2];
        log.addProperty("status", 0);
        if (note != null) log.addProperty("note", note);
        if (fee > 0) {
            log.addProperty("charged", fee);
            order.addProperty("customerPay", num(order, "customerPay") + fee);
        }
        boolean allLogs = true, charged = false;
        for (JsonElement e : arr(order, "ActivationLogs")) {
            if (num(e.getAsJsonObject(), "status") != 0) allLogs = false;
            if (num(e.getAsJsonObject(), "charged") > 0) charged = true;
        }
        if (allLogs) order.addProperty("Status", charged ? 2 : 0);
        boolean allOrders = true;
        for (JsonElement e : arr(c, "serviceOrders")) if (num(e.getAsJsonObject(), "Status") == 1) allOrders = false;
        if (allOrders) c.addProperty("status", CANCELLED);
    }

    private Reply remarkAndRate(StubRequest r, JsonObject u, String[] p) {
        JsonObject c = ownedCase(u, Integer.parseInt(p[0]));
        if (c == null) return error(404, "Case not found");
        int rating = r.getInt("rating", "rate");
        if (rating < 1 || rating > 5) return refuse("Please choose a rating from 1 to 5.");
        c.addProperty("rating", rating);
        c.addProperty("remark", r.get("note", "remark") == null ? "" : r.get("note", "remark"));
        c.addProperty("ratedAt", now());
        return reply(ok("Thank you for your feedback."));
    }

    private Reply driverInfo(StubRequest r, JsonObject u, String[] p) {
        JsonObject d = find(drivers, "id", Integer.parseInt(p[0]));
        if (d == null) return error(404, "Driver not found");
        return reply(with(ok("OK"), "data", d.deepCopy()));
    }

    // ------------------------------------------------------------------ notifications

    private Reply notificationList(StubRequest r, JsonObject u, String[] p) {
        String types = r.get("types");
        int page = Math.max(1, r.get("page") == null ? 1 : r.getInt("page"));
        int isRead = r.get("isRead") == null ? 2 : r.getInt("isRead");
        Set<String> wanted = new HashSet<>();
        if (types != null && !types.equalsIgnoreCase("ALL")) {
            for (String t : types.split(",")) if (!t.trim().isEmpty()) wanted.add(t.trim().toUpperCase());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : notifications) {
            JsonObject n = e.getAsJsonObject();
            if (num(n, "userId") != id(u) || bool(n, "deleted")) continue;
            if (!wanted.isEmpty() && !wanted.contains(String.valueOf(str(n, "type")).toUpperCase())) continue;
            if (isRead == 0 && bool(n, "isRead")) continue;
            if (isRead == 1 && !bool(n, "isRead")) continue;
            list.add(n);
        }
        list.sort(Comparator.comparing((JsonObject n) -> String.valueOf(str(n, "createdAt"))).reversed());
        int lastPage = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) data.add(list.get(i).deepCopy());
        JsonObject res = with(ok("OK"), "data", data);
        res.addProperty("current_page", page);
        res.addProperty("last_page", lastPage);
        res.addProperty("total", list.size());
        return reply(res);
    }

    private JsonObject ownedNotification(JsonObject u, String id) {
        JsonObject n = find(notifications, "id", Integer.parseInt(id));
        return n != null && num(n, "userId") == id(u) && !bool(n, "deleted") ? n : null;
    }

    private Reply notificationDetail(StubRequest r, JsonObject u, String[] p) {
        JsonObject n = ownedNotification(u, p[0]);
        return n == null ? error(404, "Notification not found") : okData("data", n.deepCopy());
    }

    private Reply notificationRead(StubRequest r, JsonObject u, String[] p) {
        JsonObject n = ownedNotification(u, p[0]);
        if (n == null) return error(404, "Notification not found");
        if (!bool(n, "isRead")) {
            n.addProperty("isRead", true);
            n.addProperty("updatedAt", now());
        }
        return okData("data", n.deepCopy());
    }

    // ------------------------------------------------------------------ service history (repair orders) and rating

    private Reply serviceHistory(StubRequest r, JsonObject u, String[] p) {
        JsonObject car = ownedCar(u, p[0]);
        if (car == null) return error(404, "Car not found");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : repairOrders) {
            JsonObject ro = e.getAsJsonObject();
            if (plate(str(ro, "CarplateNumber")).equals(plate(str(car, "carRegNo")))) list.add(ro);
        }
        list.sort(Comparator.comparing((JsonObject ro) -> String.valueOf(str(ro, "RoDateTime"))).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject ro : list) data.add(ro.deepCopy());
        return okData("data", data);
    }

    private Reply rateService(StubRequest r, JsonObject u, String[] p) {
        JsonObject ro = find(repairOrders, "RoNO", r.get("RoNO"));
        if (ro == null || ownedCar(u, str(ro, "CarplateNumber")) == null) return fail("RO_NOT_FOUND");
        int rate = r.getInt("rateTypeId");
        if (rate < 1 || rate > 3) return fail("INVALID_RATE");
        String text = r.get("feedback") == null ? "" : r.get("feedback");
        JsonElement old = ro.get("Feedback");
        JsonObject fb;
        if (old != null && old.isJsonObject()) {
            fb = old.getAsJsonObject();
        } else {
            fb = new JsonObject();
            fb.addProperty("id", newId());
            fb.addProperty("userId", id(u));
            fb.addProperty("RoNO", str(ro, "RoNO"));
            fb.addProperty("createdAt", now());
            ro.add("Feedback", fb);
        }
        fb.addProperty("rateTypeId", rate);
        fb.addProperty("feedback", text);
        fb.addProperty("updatedAt", now());
        return okData("data", fb.deepCopy());
    }

    // ------------------------------------------------------------------ workshops and appointments

    private JsonArray workshopList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : workshops) list.add(copy(e.getAsJsonObject(), "dates", "packages"));
        return list;
    }

    private Reply workshopDates(StubRequest r, JsonObject u, String[] p) {
        JsonObject ws = find(workshops, "Id", Integer.parseInt(p[0]));
        if (ws == null) return error(404, "Workshop not found");
        String today = LocalDate.now().toString();
        JsonArray data = new JsonArray();
        for (JsonElement e : arr(ws, "dates")) {
            if (String.valueOf(str(e.getAsJsonObject(), "DateSlot")).compareTo(today) >= 0) data.add(e.deepCopy());
        }
        return okData("Data", data);
    }

    private Reply servicePackages(StubRequest r, JsonObject u, String[] p) {
        if (ownedCar(u, p[0]) == null) return error(404, "Car not found");
        JsonObject ws = find(workshops, "Id", Integer.parseInt(p[1]));
        if (ws == null) return error(404, "Workshop not found");
        return okData("Data", arr(ws, "packages").deepCopy());
    }

    private Reply appointmentList(JsonObject u, String regNo, boolean upcoming) {
        JsonObject car = ownedCar(u, regNo);
        if (car == null) return error(404, "Car not found");
        String today = LocalDate.now().toString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : appointments) {
            JsonObject a = e.getAsJsonObject();
            if (!String.valueOf(id(u)).equals(str(a, "userId"))) continue;
            if (!plate(str(a, "VehicleRegistrationNo")).equals(plate(str(car, "carRegNo")))) continue;
            boolean isUpcoming = "NEW".equals(str(a, "StatusCode")) && String.valueOf(str(a, "AppointmentDate")).compareTo(today) >= 0;
            if (isUpcoming == upcoming) list.add(a);
        }
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject a) -> str(a, "AppointmentDate") + " " + str(a, "TimeSlot"));
        list.sort(upcoming ? byTime : byTime.reversed());
        JsonArray data = new JsonArray();
        for (JsonObject a : list) data.add(view(a));
        return okData("Data", data);
    }

    private Reply appointmentDetail(StubRequest r, JsonObject u, String[] p) {
        JsonObject a = ownedAppointment(u, Integer.parseInt(p[0]));
        return a == null ? error(404, "Appointment not found") : okData("Data", view(a));
    }

    private Reply createAppointment(StubRequest r, JsonObject u, String dataKey) {
        JsonObject b = r.json == null ? new JsonObject() : r.json;
        String problem = checkBooking(u, b, null);
        if (problem != null) return mobiFail(problem);
        JsonObject slot = slot(b);
        slot.addProperty("ConsumeSlot", num(slot, "ConsumeSlot") + 1);
        JsonObject a = new JsonObject();
        a.addProperty("Id", newId());
        a.addProperty("userId", String.valueOf(id(u)));
        a.addProperty("StatusCode", "NEW");
        fill(a, b, u);
        appointments.add(a);
        return okData(dataKey, view(a));
    }

    private Reply updateAppointment(StubRequest r, JsonObject u, String[] p) {
        JsonObject b = r.json == null ? new JsonObject() : r.json;
        JsonObject a = ownedAppointment(u, num(b, "AppointmentId"));
        if (a == null) return error(404, "Appointment not found");
        if (!"NEW".equals(str(a, "StatusCode"))) return mobiFail("APPOINTMENT_NOT_EDITABLE");
        String problem = checkBooking(u, b, a);
        if (problem != null) return mobiFail(problem);
        if (!sameSlot(a, b)) {
            release(a);
            JsonObject slot = slot(b);
            slot.addProperty("ConsumeSlot", num(slot, "ConsumeSlot") + 1);
        }
        fill(a, b, u);
        return okData("Data", view(a));
    }

    private Reply cancelAppointment(StubRequest r, JsonObject u, String[] p) {
        JsonObject b = r.json == null ? new JsonObject() : r.json;
        JsonObject a = ownedAppointment(u, num(b, "AppointmentId"));
        if (a == null) return error(404, "Appointment not found");
        if ("CAN".equals(str(a, "StatusCode"))) return mobiFail("DUPLICATED_CANCEL");
        if (blank(str(b, "CancelReason"))) return mobiFail("REASON_NOT_INPUT");
        if (!"NEW".equals(str(a, "StatusCode"))) return mobiFail("APPOINTMENT_NOT_EDITABLE");
        a.addProperty("StatusCode", "CAN");
        a.addProperty("CancelReason", str(b, "CancelReason").trim());
        release(a);
        return okData("Data", view(a));
    }

    /** Returns an AppointmentValidationError code (or another upper-case code) when the booking cannot be taken. */
    private String checkBooking(JsonObject u, JsonObject b, JsonObject existing) {
        if (ownedCar(u, str(b, "VehicleRegistrationNo")) == null) return "VEHICLE_NOT_FOUND";
        JsonObject ws = find(workshops, "Id", num(b, "WorkshopId"));
        if (ws == null) return "WORKSHOP_NOT_FOUND";
        JsonObject slot = slot(b);
        String date = str(b, "AppointmentDate");
        if (slot == null || date.compareTo(LocalDate.now().toString()) < 0) return "APPOINTMENT_TIME_INACTIVE";
        int packageId = num(b, "ServicePackageId");
        if (packageId != 0 && find(arr(ws, "packages"), "ServicePackageId", packageId) == null) return "SERVICE_PACKAGE_NOT_FOUND";
        for (JsonElement e : appointments) {
            JsonObject other = e.getAsJsonObject();
            if (other == existing || !"NEW".equals(str(other, "StatusCode"))) continue;
            if (plate(str(other, "VehicleRegistrationNo")).equals(plate(str(b, "VehicleRegistrationNo")))
                    && date.equals(str(other, "AppointmentDate"))
                    && String.valueOf(str(slot, "TimeSlot")).equals(str(other, "TimeSlot"))) {
                return "DUPLICATED_APPOINTMENT_TIME";
            }
        }
        boolean keepsSlot = existing != null && sameSlot(existing, b);
        if (!keepsSlot && num(slot, "ConsumeSlot") >= num(slot, "AvailableSlot")) return "APPOINTMENT_TIME_INACTIVE";
        return null;
    }

    private JsonObject slot(JsonObject booking) {
        return slot(num(booking, "WorkshopId"), str(booking, "AppointmentDate"), num(booking, "TimeSlotId"));
    }

    private JsonObject slot(int workshopId, String date, int timeSlotId) {
        JsonObject ws = find(workshops, "Id", workshopId);
        if (ws == null || date == null) return null;
        for (JsonElement d : arr(ws, "dates")) {
            if (!date.equals(str(d.getAsJsonObject(), "DateSlot"))) continue;
            return find(arr(d.getAsJsonObject(), "ListTimeSlot"), "TimeSlotId", timeSlotId);
        }
        return null;
    }

    private static boolean sameSlot(JsonObject appointment, JsonObject booking) {
        return num(appointment, "WorkshopId") == num(booking, "WorkshopId")
                && String.valueOf(str(appointment, "AppointmentDate")).equals(str(booking, "AppointmentDate"))
                && num(appointment, "TimeSlotId") == num(booking, "TimeSlotId");
    }

    private void release(JsonObject appointment) {
        JsonObject slot = slot(num(appointment, "WorkshopId"), str(appointment, "AppointmentDate"), num(appointment, "TimeSlotId"));
        if (slot != null && num(slot, "ConsumeSlot") > 0) slot.addProperty("ConsumeSlot", num(slot, "ConsumeSlot") - 1);
    }

    private void fill(JsonObject a, JsonObject b, JsonObject u) {
        JsonObject ws = find(workshops, "Id", num(b, "WorkshopId"));
        JsonObject slot = slot(b);
        a.addProperty("WorkshopId", num(b, "WorkshopId"));
        a.addProperty("WorkshopName", str(ws, "NameEng"));
        a.addProperty("AppointmentDate", str(b, "AppointmentDate"));
        a.addProperty("TimeSlotId", num(b, "TimeSlotId"));
        a.addProperty("TimeSlot", str(slot, "TimeSlot"));
        a.addProperty("KmNumber", str(b, "KmNumber") == null ? "" : str(b, "KmNumber"));
        a.addProperty("ServicePackageId", num(b, "ServicePackageId"));
        a.addProperty("DriverName", str(b, "DriverName") == null ? str(u, "name") : str(b, "DriverName"));
        a.addProperty("PhoneNumber", str(b, "PhoneNumber") == null ? str(u, "mobile") : str(b, "PhoneNumber"));
        a.addProperty("VehicleRegistrationNo", str(ownedCar(u, str(b, "VehicleRegistrationNo")), "carRegNo"));
        a.addProperty("Note", str(b, "Note") == null ? "" : str(b, "Note"));
    }

    private static JsonObject view(JsonObject a) {
        JsonObject v = a.deepCopy();
        String code = str(a, "StatusCode");
        v.addProperty("StatusDescription", "CAN".equals(code) ? "Cancelled" : "RepairOrder".equals(code) ? "Repair order" : "New");
        return v;
    }

    private JsonObject ownedAppointment(JsonObject u, int id) {
        JsonObject a = find(appointments, "Id", id);
        return a != null && String.valueOf(id(u)).equals(str(a, "userId")) ? a : null;
    }

    // ------------------------------------------------------------------ accessors for tests

    synchronized Integer caseStatus(int caseId) {
        JsonObject c = find(cases, "id", caseId);
        return c == null ? null : num(c, "status");
    }

    synchronized void setCaseStatus(int caseId, int status, String agentAssign) {
        JsonObject c = find(cases, "id", caseId);
        if (c == null) throw new IllegalArgumentException("no case " + caseId);
        c.addProperty("status", status);
        if (agentAssign != null) c.addProperty("agentAssign", agentAssign);
    }

    /** A provider takes the case: one service order with one active activation log for the driver; status 2. */
    synchronized void assignDriver(int caseId, int driverId) {
        JsonObject c = find(cases, "id", caseId), d = find(drivers, "id", driverId);
        if (c == null || d == null) throw new IllegalArgumentException("no case " + caseId + " or driver " + driverId);
        JsonObject log = new JsonObject();
        log.addProperty("activavationLogId", newId());
        log.addProperty("fee", 200);
        log.addProperty("serviceParent", "Towing");
        log.addProperty("priceServiceParent", 200);
        log.addProperty("status", 1);
        log.addProperty("cancellationFee", 0);
        log.addProperty("total", 200);
        log.addProperty("providerName", str(d, "providerName"));
        JsonObject order = new JsonObject();
        order.addProperty("serviceOrderId", newId());
        order.addProperty("ServiceType", "Towing");
        order.addProperty("driverId", driverId);
        order.addProperty("providerName", str(d, "providerName"));
        order.addProperty("providerPhone", str(d, "phone"));
        order.addProperty("Status", 1);
        order.addProperty("coverageAmount", 200);
        order.addProperty("totalFee", 200);
        order.addProperty("pickupLocation", str(c, "currentLocation"));
        order.addProperty("jobOrderId", newId());
        order.add("jobOrderAddresses", new JsonArray());
        JsonArray logs = new JsonArray();
        logs.add(log);
        order.add("ActivationLogs", logs);
        arr(c, "serviceOrders").add(order);
        c.addProperty("status", IN_SERVICE);
    }

    synchronized int lastCaseId() {
        return lastCaseId;
    }

    synchronized Integer casePictures(int caseId) {
        JsonObject c = find(cases, "id", caseId);
        return c == null || !c.has("pictures") ? null : num(c, "pictures");
    }

    synchronized Integer caseRating(int caseId) {
        JsonObject c = find(cases, "id", caseId);
        return c == null || !c.has("rating") ? null : num(c, "rating");
    }

    synchronized Integer activationLogStatus(int logId) {
        for (JsonElement c : cases) {
            for (JsonElement o : arr(c.getAsJsonObject(), "serviceOrders")) {
                JsonObject log = find(arr(o.getAsJsonObject(), "ActivationLogs"), "activavationLogId", logId);
                if (log != null) return num(log, "status");
            }
        }
        return null;
    }

    synchronized JsonObject appointment(int id) {
        JsonObject a = find(appointments, "Id", id);
        return a == null ? null : view(a);
    }

    synchronized JsonObject repairOrderFeedback(String roNo) {
        JsonObject ro = find(repairOrders, "RoNO", roNo);
        JsonElement fb = ro == null ? null : ro.get("Feedback");
        return fb != null && fb.isJsonObject() ? fb.getAsJsonObject().deepCopy() : null;
    }

    synchronized Boolean notificationRead(int id) {
        JsonObject n = find(notifications, "id", id);
        return n == null ? null : bool(n, "isRead");
    }

    synchronized JsonObject user(String login) {
        JsonObject u = userByLogin(login);
        return u == null ? null : u.deepCopy();
    }

    synchronized void activateUser(String login) {
        JsonObject u = userByLogin(login);
        if (u == null) throw new IllegalArgumentException("no user " + login);
        u.addProperty("activated", 1);
    }

    // ------------------------------------------------------------------ lookups

    private JsonObject userByLogin(String login) {
        if (blank(login)) return null;
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (login.trim().equalsIgnoreCase(str(u, "email")) || login.trim().equals(str(u, "mobile"))) return u;
        }
        return null;
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id(u));
        p.addProperty("name", str(u, "name"));
        p.addProperty("email", str(u, "email"));
        p.addProperty("mobile", str(u, "mobile"));
        p.addProperty("avatar", str(u, "avatar") == null ? "" : str(u, "avatar"));
        return p;
    }

    private List<JsonObject> carsOf(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cars) if (num(e.getAsJsonObject(), "userId") == id(u)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject ownedCar(JsonObject u, String regNo) {
        String wanted = plate(regNo);
        if (wanted.isEmpty()) return null;
        for (JsonObject c : carsOf(u)) if (wanted.equals(plate(str(c, "carRegNo")))) return c;
        return null;
    }

    private JsonObject ownedCase(JsonObject u, int caseId) {
        JsonObject c = find(cases, "id", caseId);
        return c != null && num(c, "userId") == id(u) ? c : null;
    }

    private JsonObject openCase(JsonObject u, String regNo) {
        for (JsonElement e : cases) {
            JsonObject c = e.getAsJsonObject();
            int s = num(c, "status");
            if (num(c, "userId") == id(u) && plate(str(c, "carplateNumber")).equals(plate(regNo))
                    && (s == SEARCHING || s == AGENT || s == IN_SERVICE)) return c;
        }
        return null;
    }

    /** {case, service order, activation log} of one of the user's activation logs. */
    private JsonObject[] findLog(JsonObject u, int logId) {
        for (JsonElement c : cases) {
            if (num(c.getAsJsonObject(), "userId") != id(u)) continue;
            for (JsonElement o : arr(c.getAsJsonObject(), "serviceOrders")) {
                JsonObject log = find(arr(o.getAsJsonObject(), "ActivationLogs"), "activavationLogId", logId);
                if (log != null) return new JsonObject[]{c.getAsJsonObject(), o.getAsJsonObject(), log};
            }
        }
        return null;
    }

    private int newId() {
        return ++nextId;
    }

    // ------------------------------------------------------------------ JSON helpers

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject failBody(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("message", message);
        o.addProperty("Message", message);
        return o;
    }

    private static Reply reply(JsonObject body) {
        return new Reply(200, body);
    }

    /** A refusal for a screen that checks the code on success: HTTP 200, code 1. */
    private static Reply fail(String message) {
        return reply(failBody(message));
    }

    /** A refusal for a screen that shows refusals only from its error path: HTTP 400, the same body. */
    private static Reply refuse(String message) {
        return new Reply(400, failBody(message));
    }

    /** Failure of an appointment call: HTTP 200, the code in "message"/"Message". */
    private static Reply mobiFail(String code) {
        JsonObject o = failBody(code);
        o.addProperty("Code", 1);
        return reply(o);
    }

    /** Success with a payload: "data" for api/... endpoints, "Data" (plus "Code") for mobi/... endpoints. */
    private static Reply okData(String key, JsonElement data) {
        JsonObject o = with(ok("OK"), key, data);
        if (key.equals("Data")) o.addProperty("Code", 0);
        return reply(o);
    }

    static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        o.addProperty("Message", message);
        return new Reply(status, o);
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonArray copies(JsonArray a) {
        return a.deepCopy();
    }

    private static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String d : drop) c.remove(d);
        return c;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static int id(JsonObject o) {
        return num(o, "id");
    }

    private static JsonObject find(JsonArray a, String k, int v) {
        for (JsonElement e : a) if (e.isJsonObject() && e.getAsJsonObject().has(k) && num(e.getAsJsonObject(), k) == v) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject find(JsonArray a, String k, String v) {
        if (v == null) return null;
        for (JsonElement e : a) if (e.isJsonObject() && v.equalsIgnoreCase(str(e.getAsJsonObject(), k))) return e.getAsJsonObject();
        return null;
    }

    /** Car plates compare without spaces or dashes, upper case: "wxy 1234" equals "WXY1234". */
    private static String plate(String s) {
        return s == null ? "" : s.replaceAll("[\\s-]", "").toUpperCase();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
