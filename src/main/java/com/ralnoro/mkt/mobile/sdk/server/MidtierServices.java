/*
 * Builds requests to the midtier REST API from the tag server, tenant and application IDs the
 * collector is configured with, and sends them as JSON over HttpURLConnection. Each public method
 * assembles a path and an optional body. It hands them either to executeHttp, which makes one
 * attempt, or to executeHttpWithRetries, which tries again after each delay in a retry list. Both
 * executors send cookies from the WebView CookieManager, take Content-Type and Accept from a
 * VersionedAPIData annotation on the body or response class, and decode 2xx bodies with a shared
 * JsonHandler. Set-Cookie headers go to setCookies, which stores them and copies the session
 * cookie's id and timeouts into session state. A 422 status shuts the collector down.
 */
package com.ralnoro.mkt.mobile.sdk.server;

import helper.ErrorMessageHelper;

import android.net.Uri;
import android.webkit.CookieManager;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.AdRequestRedirect;
import com.ralnoro.mkt.mobile.sdk.domain.ErrorData;
import com.ralnoro.mkt.mobile.sdk.domain.EventList;
import com.ralnoro.mkt.mobile.sdk.domain.GeofenceContainer;
import com.ralnoro.mkt.mobile.sdk.domain.IdentityData;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.SessionData;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;
import com.ralnoro.mkt.mobile.sdk.domain.TokenData;
import com.ralnoro.mkt.mobile.sdk.domain.VersionedAPIData;
import com.ralnoro.mkt.mobile.sdk.util.SLog;
import com.ralnoro.mkt.mobile.sdk.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * Provides methods for interacting with the midtier via its RESTful API.
 */
public class MidtierServices {

    /**
     * The default MIME type of the request content.
     */
    private static final String HTTP_DEFAULT_CONTENT_TYPE = "application/json";

    /**
     * Content-Type Http header.
     * This is set to the type of content we are uploading.
     */
    private static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * Accept Http header.
     * This is the type of content that we would like to receive.
     */
    private static final String HTTP_HEADER_ACCEPT = "Accept";

    /**
     * Request header that carries whatever CookieManager holds for the exact request URL.
     */
    private static final String HTTP_HEADER_COOKIE = "Cookie";

    /**
     * Response header key that setCookies compares by exact string equality when it scans the
     * header map.
     */
    private static final String HTTP_HEADER_SET_COOKIE = "Set-Cookie";

    /**
     * Name of the session cookie.
     */
    private static final String COOKIE_SI_M_SID = "_SI_M_SID";

    /**
     * User-Agent Http header.
     */
    private static final String HTTP_HEADER_USER_AGENT = "User-Agent";


    /**
     * Fixed User-Agent value that both executors set on every request.
     */
    private static final String HTTP_USER_AGENT = "SASCollector/Android/1.83.0";

    /**
     * The content-length header.
     */
    private static final String HTTP_HEADER_CONTENT_LENGTH = "Content-Length";

    /**
     * Request header that carries the send time, formatted with sdf.
     */
    private static final String HTTP_HEADER_DATE = "Date";

    /**
     * This is the REST endpoint to access events.
     */
    private static final String REST_ENDPOINT_EVENTS = "e";

    /**
     * First path segment for ad redirect lookups. The tenant, ad list, target and placement
     * segments follow it.
     */
    private static final String REST_ENDPOINT_SPOT = "spots";

    /**
     * First path segment for push token registration, followed by the tenant and the device id.
     */
    private static final String REST_ENDPOINT_PUSH_TOKEN = "tokens";

    /**
     * First path segment shared by identity attach (POST) and detach (DELETE), followed by the
     * tenant and the identity.
     */
    private static final String REST_ENDPOINT_DEVICES = "device";

    /**
     * This is the REST endpoint to access geofences
     */
    private static final String REST_ENDPOINT_GEOFENCES = "geofences";

    /**
     * This is the parameter name used for latitude when accessing the REST API with geofences.
     */
    private static final String REST_ENDPOINT_PARAM_LATITUDE = "latitude";

    /**
     * This is the parameter name used for longitude when accessing the REST API with geofences.
     */
    private static final String REST_ENDPOINT_PARAM_LONGITUDE = "longitude";

    /**
     * Log tag for every SLog call in this class.
     */
    private static final String TAG = MidtierServices.class.getSimpleName();
    /**
     * Created lazily by get() and then reused, so every caller of get() shares the fields below.
     */
    private static MidtierServices instance;

    /**
     * Serializes request bodies, both for the log line and for the wire, and decodes 2xx response
     * bodies in both executors.
     */
    private JsonHandler jsonHandler = new JsonHandler();
    /**
     * Formats the Date header as day name, day, month name, year, time and zone abbreviation. Both
     * executors that use it are synchronized on this instance, so their uses do not overlap, even
     * though SimpleDateFormat keeps mutable state.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");

    /**
     * Get an instance of the MidTierServices to be used in all remote calls to the Midtier.
     *
     * @return A handle to the remote services implementation.
     */
    public static MidtierServices get() {
        // The first call creates the instance. Every later call returns that same object.
        if (instance == null) {
            instance = new MidtierServices();
        }
        return instance;
    }

    /**
     * Get the base URL for the currently configured server
     *
     * @return Base server URL.
     * @throws MidtierServicesException
     */
    private URL getBaseServerURL() throws MidtierServicesException {
        try {
            // The tag server is read from the collector on each call, so a changed configuration
            // applies to the next request.
            String tagServer = SASCollector.getInstance().getTagServer();
            // A null, empty or whitespace-only value is rejected. The trim is only used for this
            // test, and the URL is built from the untrimmed string.
            if (tagServer != null && tagServer.trim().length() > 0) {
                SLog.d(TAG, "Using base server URL: " + tagServer);
                URL url = new URL(tagServer);
                return url;
            } else {
                ErrorData data = new ErrorData();
                // Code -1 marks a configuration problem, distinct from the HTTP status codes the
                // executors store in ErrorData.
                data.setCode(-1);
                data.setMessage("Invalid tag server URL");
                data.setDetailedMessage("Invalid tag server URL (" + tagServer + ")");
                throw new MidtierServicesException(data);
            }
        } catch (MalformedURLException ex) {
            // A non-blank string that still fails to parse, such as one with no protocol, is
            // wrapped here as a MidtierServicesException.
            throw new MidtierServicesException(ex);
        }
    }

    /**
     * Utility method to extract the server host name from the configured server URL
     *
     * @return Server host name.
     * @throws MidtierServicesException
     */
    private String getServerHost() throws MidtierServicesException {
        URL serverURL = getBaseServerURL();
        // Only the host name is kept. Scheme, port and path are dropped because checkConnection
        // resolves only the name.
        String serverHost = serverURL.getHost();
        return serverHost;
    }

    /**
     * Returns a Uri builder with the base URL of the tag server.
     *
     * @param pathSegments Path segments to attach to the base URL.
     * @return A Uri builder to construct the path.
     * @throws MidtierServicesException
     */
    private Uri.Builder getUriBuilder(String... pathSegments) throws MidtierServicesException {
        // Starts from the raw tag server string and appends each segment in the given order.
        // appendPath percent-encodes every segment, so values containing a slash stay one segment.
        // For example, ("geofences", tenant, app) gives base/geofences/tenant/app.
        Uri.Builder builder = Uri.parse(SASCollector.getInstance().getTagServer()).buildUpon();
        // A null array appends nothing. A call with no arguments passes an empty array and also
        // yields the bare base URL, which hasSession, identity, detachIdentity and updateToken
        // build on.
        if (pathSegments != null) {
            for (String segment : pathSegments) {
                builder.appendPath(segment);
            }
        }

        return builder;
    }

    public static void inject(MidtierServices midTierServices) {
    }


    /**
     * Check whether we can resolve the hostname.
     *
     * @return true if the hostname can be resolved, false otherwise.
     * @throws MidtierServicesException
     */
    public boolean checkConnection() throws MidtierServicesException {
        String serverHost = null;
        try {
            serverHost = getServerHost();
            SLog.d(TAG, "Resolving host " + serverHost);
            // This is only a DNS lookup. No connection to the server is opened, so a host that
            // resolves but is unreachable still gives true.
            InetAddress resolvedHost = InetAddress.getByName(serverHost);
            SLog.d(TAG, "Resolved to " + resolvedHost.getHostAddress());
            return true;
        } catch (IOException ex) {
            SLog.i(TAG, "Connection unavailable: " + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Detach the currently attached identity.
     *
     * @param detachUserClient Sent as the crossChannel query parameter.
     */
    public void detachIdentity(String userID, boolean detachUserClient) throws MidtierServicesException {
        // The delays come from InternalSingleton. The list must be non-null because
        // executeHttpWithRetries calls addAll on it before its loop.
        List<Integer> retyList = InternalSingleton.get().getRemoteRetries();
        // Sends a DELETE to device/{tenant}/{userID}?crossChannel=true or false, with no body and
        // no response class, so only the status matters. A 2xx or a 422 returns quietly, and a
        // failure on the last attempt throws.
        executeHttpWithRetries(HttpMethod.DELETE,
                getUriBuilder().appendPath(REST_ENDPOINT_DEVICES).appendPath(SASCollector.getInstance().getTenantID())
                        .appendPath(userID)
                        .appendQueryParameter("crossChannel", Boolean.toString(detachUserClient).toLowerCase())
                        .build(), null, retyList, null);

    }

    public AdRequestRedirect getAdRequestRedirect(String placement, String adList, String tgt) throws MidtierServicesException {
        // Segments are appended in the fixed order spots, tenant, adList, tgt, placement, which
        // differs from the parameter order. This is a single attempt without retries, and a 422
        // makes the method return null.
        Uri uri = getUriBuilder(REST_ENDPOINT_SPOT, SASCollector.getInstance().getTenantID(), adList, tgt, placement).build();
        AdRequestRedirect req = this.executeHttp(HttpMethod.GET, uri, null, AdRequestRedirect.class);
        return req;
    }

    /**
     * Get a list of geofences currently monitored by the server.
     *
     * @return A {@link GeofenceContainer} with all the geofences to monitor.
     */
    public GeofenceContainer getGeofences(double latitude, double longitude) throws MidtierServicesException {
        // Coordinates go into query parameters through Double.toString, so a latitude of 51.5
        // becomes latitude=51.5.
        Uri uri = getUriBuilder(REST_ENDPOINT_GEOFENCES, SASCollector.getInstance().getTenantID(),
                SASCollector.getInstance().getApplicationID())
                .appendQueryParameter(REST_ENDPOINT_PARAM_LATITUDE, Double.toString(latitude))
                .appendQueryParameter(REST_ENDPOINT_PARAM_LONGITUDE, Double.toString(longitude)).build();
        GeofenceContainer geofences;
        try {
            geofences = this.executeHttp(HttpMethod.GET, uri, null, GeofenceContainer.class);
        } catch (MidtierServicesException ex) {
            // A 404 means no fences exist for this tenant and application, so it becomes an empty
            // result instead of an error.
            if (ex.getErrorData().getCode() == 404) {
                SLog.d(TAG,
                        "No fences registered for tenant " + SASCollector.getInstance().getTenantID() + " application "
                                + SASCollector.getInstance().getApplicationID());
                geofences = new GeofenceContainer();
                // The regions array is set to length zero, so the returned container carries an
                // explicit empty list.
                geofences.setRegions(new SimpleGeofence[0]);
            } else {
                SLog.d(TAG, "Exception getting geofences: " + ex.getErrorData().getCode());
                // Every other code is rethrown unchanged to the caller, including the codes of
                // wrapped transport failures.
                throw ex;
            }
        }
        return geofences;
    }

    /**
     * Check whether a session cookie is available.
     */
    public boolean hasSession() throws MidtierServicesException {
        // The cookie lookup key is the bare tag server URL with no path segments added.
        String url = getUriBuilder().toString();
        SLog.d(TAG, ErrorMessageHelper.join("Checking for cookie for URL ", url));
        String cookieValue = CookieManager.getInstance().getCookie(url);
        if (cookieValue != null) {
            // This is a substring test. It returns true when the cookie string contains the
            // session cookie name anywhere, and the value is not checked.
            return cookieValue.contains(COOKIE_SI_M_SID);
        } else {
            return false;
        }
    }

    /**
     * Send an identity and user data to the server.
     *
     * @param identity The new identity.
     * @param userData User data to send to the server.
     */
    public void identity(String identity, IdentityData userData) throws MidtierServicesException {

        List<Integer> retryList = InternalSingleton.get().getRemoteRetries();
        // POSTs userData as the JSON body to device/{tenant}/{identity}. If its class carries a
        // VersionedAPIData annotation, that annotation supplies the Content-Type.
        executeHttpWithRetries(HttpMethod.POST,
                getUriBuilder().appendPath(REST_ENDPOINT_DEVICES).appendPath(SASCollector.getInstance().getTenantID())
                        .appendPath(identity).build(), userData, retryList, null);
    }

    /**
     * Send a single event to be processed by the server.
     *
     * @param event The event to post.
     */
    public void postEvent(MobileEvent event) throws MidtierServicesException {

        // Wraps the event in a one-element list so that the single and batch paths share the id
        // filling and sending in postEvents.
        EventList events = new EventList();
        events.add(event);
        postEvents(events);
    }

    /**
     * Send a list of events to be processed by the server.
     *
     * @param events The list of events to post.
     */
    public void postEvents(EventList events) throws MidtierServicesException {


        // All events go to e/{tenant} in one request through the single-attempt executor, so any
        // failure reaches the caller as an exception.
        Uri uri = getUriBuilder(REST_ENDPOINT_EVENTS, SASCollector.getInstance().getTenantID()).build();
        SessionData client = InternalSingleton.get().getSessionData();

        String app = InternalSingleton.get().getApplicationID();
        // Changes the caller's event objects in place. Only ids that isStringValid rejects are
        // filled, so an id already set is never overwritten.
        for (MobileEvent e : events) {
            if (!StringUtil.isStringValid(e.getSessionId())) {
                // The current session id is the one setCookies last copied from a _SI_M_SID
                // cookie, if any.
                e.setSessionId(client.getCurrentSessionId());
            }
            if (!StringUtil.isStringValid(e.getAppId())) {
                // The application id here comes from InternalSingleton, while getGeofences reads
                // it from the collector.
                e.setAppId(app);
            }
        }
        // No response class is given, so a 2xx body is opened and discarded and nothing is
        // returned.
        this.executeHttp(HttpMethod.POST, uri, events, null);
    }

    /**
     * Update the push token registered with the server.
     *
     * @param pushToken     The device id the token is registered for
     * @param messenger     The push token, sent with an "Android-" prefix
     * @param destinationId The application id
     */
    public void updateToken(String pushToken, String messenger,String destinationId) throws MidtierServicesException {
        TokenData data = new TokenData();
        // The first argument becomes the device id in the body and also the last path segment of
        // the URL.
        data.setDeviceId(pushToken);
        // The second argument is sent with a fixed prefix, so abc becomes Android-abc.
        data.setToken("Android-"+messenger);
        data.setAppId(destinationId);
        List<Integer> retryList = InternalSingleton.get().getRemoteRetries();
        // PUT to tokens/{tenant}/{first argument}, retried with the delays from InternalSingleton.
        executeHttpWithRetries(HttpMethod.PUT,
                getUriBuilder().appendPath(REST_ENDPOINT_PUSH_TOKEN)
                        .appendPath(SASCollector.getInstance().getTenantID())
                        .appendPath(pushToken).build(), data, retryList, null);
    }

    /*** Private Methods ***/

    private synchronized <T> T executeHttpWithRetries(final HttpMethod method, Uri uri, final Object postData, List<Integer> retryList, Class<?> tClass) throws MidtierServicesException {
        // Synchronized on the instance together with executeHttp, so at most one request from this
        // object runs at a time. Returns the decoded body on a 2xx with tClass. Returns null on a
        // 2xx without tClass or on any 422. Throws MidtierServicesException when the last attempt
        // fails.
        SLog.d(TAG, "Outbound request: %s %s", method.toString().toUpperCase(), uri.toString());
        HttpURLConnection urlConnection = null;
        String contentType = HTTP_DEFAULT_CONTENT_TYPE;
        // Declared outside the loop. Each attempt recomputes the same values from the same
        // postData and tClass.
        String accept = null;

        // create a new ArrayList having the retry list plus the first time we try to execute the call.
        // Then the number of tries shall be the size of this list
        ArrayList<Integer> numOfTriesLst = new ArrayList<Integer>();
        // The leading 0 makes the first attempt immediate. For example, retries [1000, 5000] give
        // [0, 1000, 5000], so maxTries is 3 with waits of 0, 1000 and 5000 ms. An empty list gives
        // a single attempt, which is handled entirely by the last-attempt branches.
        numOfTriesLst.add(0);
        numOfTriesLst.addAll(retryList);
        int maxTries = numOfTriesLst.size();

        // tries counts from 1, so index tries - 1 holds the wait before the current attempt.
        for (int tries = 1; tries <= maxTries; tries++) {
            try {
                // make the thread sleep to respect the prescribed timeout then send the call.The first time the call will be send straight away
                int timeToWait = numOfTriesLst.get(tries - 1);
                if (timeToWait > 0) {
                    // Thread.sleep takes milliseconds and blocks the calling thread while it holds
                    // this object's lock, so other requests on this instance wait as well.
                    Thread.sleep(timeToWait);
                }
                // A new connection is opened for each attempt, and the finally block disconnects
                // it before the next one starts.
                URL url = new URL(uri.toString());
                urlConnection = HttpURLConnectionFactory.getInstance().open(url);
                urlConnection.setRequestMethod(method.toString().toUpperCase());


                // Some http methods do not send data other than headers
                // Configure the URL connection so that content can be streamed
                // into the connection if allowed by the method
                byte[] data = null;
                if (postData != null) {
                    // A VersionedAPIData annotation on the body's class replaces the default
                    // application/json Content-Type.
                    VersionedAPIData classContentType = postData.getClass().getAnnotation(VersionedAPIData.class);
                    if (classContentType != null) {
                        contentType = classContentType.contentType();
                    }
                    // The body is serialized twice, once for this log line and once into the byte
                    // buffer that is sent.
                    SLog.d(TAG, "JSON data for %s : %s", postData.getClass().getName(),
                            jsonHandler.toJson(postData));
                    // add all data
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    OutputStreamWriter writer = new OutputStreamWriter(baos);
                    jsonHandler.toJson(postData, writer);
                    // The flush moves the writer's buffered characters into baos. Without it the
                    // byte array could come out empty or cut short.
                    writer.flush();
                    data = baos.toByteArray();
                    // toByteArray never returns null, so len ends up as the array length, which
                    // may be 0.
                    int len = 0;
                    if (data != null) {
                        len = data.length;
                    }

                    SLog.d(TAG, "Content-Length: %d", len);

                    if (len == 0) {
                        SLog.d(TAG, "Empty content");
                    }

                    // Send the request header length
                    urlConnection.setRequestProperty(HTTP_HEADER_CONTENT_LENGTH, Integer.toString(len));

                    // Output is enabled only when there is a body. Calls with no data, such as the
                    // GET lookups and the DELETE, send headers only.
                    urlConnection.setDoOutput(true);
                }
                if (tClass != null) {
                    Class<? extends Object> contClass = tClass;
                    VersionedAPIData classContentType = contClass.getAnnotation(VersionedAPIData.class);
                    if (classContentType != null) {
                        // The annotation on the expected response class sets Accept. When there is
                        // no annotation, no Accept header is sent.
                        accept = classContentType.contentType();
                    }
                    urlConnection.setDoInput(true);
                }

                // This only logs a warning. The request still goes out with whatever cookie
                // CookieManager returns.
                if (!CookieManager.getInstance().acceptCookie()) {
                    SLog.w(TAG, "Unable to accept session cookie.");
                }
                // Cookies are looked up for the full request URL, including its path and query.
                String cookieValue = CookieManager.getInstance().getCookie(url.toString());
                urlConnection.setRequestProperty(HTTP_HEADER_COOKIE, cookieValue);
                urlConnection.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, contentType);
                urlConnection.setRequestProperty(HTTP_HEADER_USER_AGENT, HTTP_USER_AGENT);
                urlConnection.setRequestProperty(HTTP_HEADER_DATE, sdf.format(new Date()));
                if (accept != null) urlConnection.setRequestProperty(HTTP_HEADER_ACCEPT, accept);
                if (data != null) {
                    // Writing the body starts the request, so every header must already be set by
                    // this point.
                    urlConnection.getOutputStream().write(data);
                }

                // getResponseCode sends the request if it has not been sent yet and blocks until
                // the status line arrives.
                int responseCode = urlConnection.getResponseCode();

                SLog.d(TAG, "Response Code: %d", responseCode);
                // On the last attempt every status ends the call: a 2xx returns, a 422 shuts down,
                // and anything else throws.
                if (tries >= maxTries) {
                    // Integer division keeps the hundreds digit, so codes 200 to 299 count as
                    // success. For example, 204 / 100 = 2.
                    if ((responseCode / 100) == 2) {
                        // In this executor, cookies and session timeouts are stored only for
                        // successful responses.
                        setCookies(url, urlConnection);
                        T object = null;
                        SLog.d(TAG, "Remote request succeeded with " + maxTries + (maxTries > 1 ? " tries." : " try."));

                        // The input stream is opened and closed even without tClass, which
                        // discards any body.
                        InputStreamReader reader = new InputStreamReader(urlConnection.getInputStream());
                        if (tClass != null) {
                            try {
                                // The cast is unchecked. The caller's T must match tClass, or a
                                // ClassCastException appears at the call site.
                                object = (T) jsonHandler.fromJson(reader, tClass);
                            } finally {
                                reader.close();
                            }
                        } else {
                            // close the reader
                            reader.close();
                        }
                        return object;
                    }
                    // Check for error code: 422
                    else if (responseCode == 422) {
                        SLog.d(TAG, "Global shutdown signaled.");
                        // A 422 stops the collector and returns null without throwing.
                        SASCollector.getInstance().shutdown();
                        return null;
                    } else if (responseCode == 404) {
                        SLog.d(TAG, "Remote request failed with " + maxTries + (maxTries > 1 ? " tries." : " try. ") +
                                "Error code is 404");
                        ErrorData data2 = new ErrorData();
                        data2.setCode(responseCode);
                        MidtierServicesException mse = new MidtierServicesException(data2);
                        mse.setUrl(url.toString());
                        // Thrown inside the try block, caught by the MidtierServicesException
                        // handler below, and rethrown there unchanged because tries equals
                        // maxTries.
                        throw mse;
                    } else {
                        SLog.d(TAG, "Remote request failed with " + maxTries + (maxTries > 1 ? " tries." : "try. ") +
                                "Error code is " + responseCode);
                        ErrorData data2 = new ErrorData();
                        data2.setCode(responseCode);
                        MidtierServicesException mse = new MidtierServicesException(data2);
                        mse.setUrl(url.toString());
                        // Carries the status code and the URL, so callers such as getGeofences can
                        // branch on the code.
                        throw mse;
                    }
                } else {
                    // Check for error code: 422
                    if (responseCode == 422) {
                        SLog.d(TAG, "Remote request failed with errorCode " + responseCode + ". Global shutdown signaled.");
                        SASCollector.getInstance().shutdown();
                        return null;
                    }
                    // Check for Successful response
                    else if ((responseCode / 100) == 2) {
                        // Success!
                        setCookies(url, urlConnection);
                        SLog.d(TAG, "Remote request succeeded with " + tries + (tries > 1 ? " tries." : "try."));
                        T object = null;
                        InputStreamReader reader = new InputStreamReader(urlConnection.getInputStream());
                        if (tClass != null) {
                            try {
                                object = (T) jsonHandler.fromJson(reader, tClass);
                            } finally {
                                reader.close();
                            }
                        } else {
                            // close the reader
                            reader.close();
                        }

                        return object;
                    }
                    // execute a retry
                    else {
                        // Any other status, such as 404 or 500, falls through to the next pass of
                        // the loop, which first waits the next delay.
                        SLog.d(TAG, "Retry remote request " + tries + (tries > 1 ? " times." : " time."));

                    }
                }

            } catch (SSLException sslex) {

                SLog.e(TAG, "SSLException (" + sslex + ")in HTTPS comms: " + sslex.getMessage());
                // SSL failures are retried like other errors. The collector is shut down only when
                // no attempts remain.
                if (tries >= maxTries) {
                    SLog.d(TAG, "Remote request failed with " + maxTries + (maxTries > 1 ? " tries." : " try. ") +
                            "Error is " + sslex.getMessage());
                    // Force shutdown of the collector
                    SASCollector.getInstance().shutdown();
                    throw new MidtierServicesException(sslex);
                } else {
                    SLog.d(TAG, "Retry remote request " + tries + (tries > 1 ? " times." : " time."));
                }
            } catch (MalformedURLException mex) {
                // The fallback text only fills the log line when the exception has no message.
                String errorDetails = mex.getMessage()!=null?mex.getMessage():"MalformedURLException";
                if (tries >= maxTries) {
                    SLog.d(TAG, "Remote request failed with " + maxTries + (maxTries > 1 ? " tries." : " try. ") +
                            "Error is " + errorDetails);
                    throw new MidtierServicesException(mex);
                } else {
                    SLog.d(TAG, "Retry remote request " + tries + (tries > 1 ? " times." : " time."));
                }

            } catch (MidtierServicesException mex) {
                // Catches the exceptions this method throws itself for 404 and other statuses. On
                // the last attempt they pass up as they are.
                String errorDetails = mex.getMessage()!=null?mex.getMessage():"MidtierServicesException";
                if (tries >= maxTries) {
                    SLog.d(TAG, "Remote request failed with " + maxTries + (maxTries > 1 ? " tries." : " try. ") +
                            "Error is " + errorDetails);
                    throw mex;
                } else {
                    SLog.d(TAG, "Retry remote request " + tries + (tries > 1 ? " times." : " time."));
                }
            } catch (FileNotFoundException fex) {
                if (tries >= maxTries) {
                    String errorMessage = fex.getMessage()!=null?fex.getMessage():"FileNotFoundException";
                    SLog.d(TAG, "Remote request failed with " + maxTries + (maxTries > 1 ? " tries." : " try. ") +
                            "Error is " + errorMessage);
                    // FileNotFoundException is given code 404, so callers see the same code as for
                    // an explicit 404 status.
                    MidtierServicesException ret = new MidtierServicesException(fex);
                    ret.getErrorData().setCode(404);
                    throw ret;
                } else {
                    SLog.d(TAG, "Retry remote request " + tries + (tries > 1 ? " times." : " time."));
                }
            } catch (Exception ex) {
                // Any other exception, including IOException from the connection and
                // InterruptedException from the sleep, is retried, then wrapped on the last
                // attempt.
                if (tries >= maxTries) {
                    String errorMessage = ex.getMessage()!=null?ex.getMessage():"unknown exception";
                    SLog.d(TAG, "Remote request failed with " + maxTries + (maxTries > 1 ? " tries." : " try. ") +
                            "Error is " + errorMessage);
                    throw new MidtierServicesException(ex);
                } else {
                    SLog.d(TAG, "Retry remote request " + tries + (tries > 1 ? " times." : " time."));
                }

            } finally {
                // Runs after every attempt, including those that return, so each connection is
                // released once its response has been read.
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect();
                    } catch (Exception ex) {
                        SLog.e(TAG, "Error closing HTTP connection: " + ex.getMessage());
                    }
                }
            }
        }
        // never reach this point
        return null;
    }

    /**
     * This private method processes the server response mainly to update the sessionID and timeouts
     *
     * @param urlConnection
     */
    private void setCookies(URL url, HttpURLConnection urlConnection) {
        // Walks every response header. The null key that HttpURLConnection uses for the status
        // line never equals the constant.
        Map<String, List<String>> cookies = urlConnection.getHeaderFields();
        for (Map.Entry<String, List<String>> entries : cookies.entrySet()) {
            if (HTTP_HEADER_SET_COOKIE.equals(entries.getKey())) {
                // Cookie is in the data in format "_SI_M_SID=SESSION_ID.event_timeout.max_timeout; ..."
                for (String cookie : entries.getValue()) {
                    // A quick substring check. Only cookie strings that mention the session cookie
                    // name are parsed further.
                    if (cookie.indexOf(COOKIE_SI_M_SID) != -1) {
                        // For example, "_SI_M_SID=abc.30.240; Path=/" splits into
                        // "_SI_M_SID=abc.30.240" and " Path=/". The first part splits on = into
                        // two pieces, and its name matches exactly.
                        String[] data = cookie.split(";");
                        if (data != null) {

                            for (String part : data) {
                                SLog.d(TAG, "Part %s %d", part, part.split("=").length);
                                // Parts with no = or with more than one, such as a value that
                                // itself contains =, are skipped.
                                if (part.split("=").length == 2) {

                                    String[] subpart = part.split("=");
                                    if (COOKIE_SI_M_SID.equals(subpart[0])) {
                                        // The value must have exactly three dot-separated pieces:
                                        // session id, event timeout and maximum timeout. Any other
                                        // shape sets nothing but still ends the part loop.
                                        String[] metrics = subpart[1].split("\\.");
                                        SLog.d(TAG, "Subpart %s %d", subpart[1], metrics.length);
                                        if (metrics.length == 3) {
                                            try {
                                                // Only a leading quote can sit on the id, because a
                                                // closing quote would be on the last piece.
                                                if (metrics[0].startsWith("\"")) metrics[0] = metrics[0].substring(1);
                                                // The id is stored before the timeouts are parsed,
                                                // so a bad number still updates the session id.
                                                InternalSingleton.get().getSessionData().setCurrentSessionId(metrics[0]);
                                                long timeout, max;
                                                // the cookie value may be quoted, e.g. _SI_M_SID="d136871247e31d8d.2.240"

                                                //we should check whether the last part of each string contains a double quote and strip it
                                                if (metrics[1].endsWith("\"")) metrics[1] = metrics[1].substring(0, metrics[1].length() - 1);
                                                //or a leading double quote and strip it
                                                if (metrics[1].startsWith("\"")) metrics[1] = metrics[1].substring(1);
                                                // and proceed as usual
                                                if (metrics[2].endsWith("\"")) metrics[2] = metrics[2].substring(0, metrics[2].length() - 1);
                                                //or a leading double quote and strip it
                                                if (metrics[2].startsWith("\"")) metrics[2] = metrics[2].substring(1);
                                                // Minutes become milliseconds as long values, so 30
                                                // gives 1,800,000 and 240 gives 14,400,000.
                                                timeout = Integer.parseInt(metrics[1]) * 60000L;
                                                max = Integer.parseInt(metrics[2]) * 60000L;
                                                SLog.d(TAG, "Timeout update session: %d max: %d", timeout, max);
                                                // These are static fields, so the new timeouts are
                                                // set on the class and not on the current session
                                                // object.
                                                SessionData.sessionTimeout = timeout;
                                                SessionData.sessionMax = max;
                                            } catch (NumberFormatException nfe) {
                                                // A parse failure loses only the timeouts. The
                                                // cookie is still stored below.
                                                SLog.w(TAG, "Error parsing session timeouts: " + nfe.getMessage());
                                            }
                                        }
                                        // bail out
                                        break;
                                    }
                                }
                            }
                        }

                    }
                    //regardless, set the cookie
                    SLog.d(TAG, "Setting cookie %s %s", url.toString(), cookie);
                    // Every Set-Cookie string is stored under the request URL, whether or not it
                    // is the session cookie, so later requests send it back.
                    CookieManager.getInstance().setCookie(url.toString(), cookie);
                }
            }
        }
    }

    private synchronized <T> T executeHttp(final HttpMethod method, Uri uri, final Object postData, Class<?> tClass) throws MidtierServicesException {
        // Single-attempt counterpart of executeHttpWithRetries, with the same header and body
        // setup. Returns the decoded body for a 2xx with tClass. Returns null otherwise, including
        // after a 422.
        SLog.d(TAG, "Outbound request: %s %s", method.toString().toUpperCase(), uri.toString());
        HttpURLConnection urlConnection = null;
        T object = null;
        String contentType = HTTP_DEFAULT_CONTENT_TYPE;

        try {
            URL url = new URL(uri.toString());
            urlConnection = HttpURLConnectionFactory.getInstance().open(url);
            urlConnection.setRequestMethod(method.toString().toUpperCase());

            // Some http methods do not send data other than headers
            // Configure the URL connection so that content can be streamed
            // into the connection if allowed by the method
            byte[] data = null;
            if (postData != null) {
                VersionedAPIData classContentType = postData.getClass().getAnnotation(VersionedAPIData.class);
                if (classContentType != null) {
                    contentType = classContentType.contentType();
                }
                SLog.d(TAG, "JSON data for %s : %s", postData.getClass().getName(),
                        jsonHandler.toJson(postData));
                // add all data
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                OutputStreamWriter writer = new OutputStreamWriter(baos);
                jsonHandler.toJson(postData, writer);
                writer.flush();
                data = baos.toByteArray();
                int len = 0;
                if (data != null) {
                    len = data.length;
                }

                SLog.d(TAG, "Content-Length: %d", len);

                if (len == 0) {
                    SLog.d(TAG, "Empty content");
                }

                // Send the request header length
                urlConnection.setRequestProperty(HTTP_HEADER_CONTENT_LENGTH, Integer.toString(len));

                urlConnection.setDoOutput(true);

            }
            // Declared for each call here, since there is only one attempt.
            String accept = null;
            if (tClass != null) {
                Class<? extends Object> contClass = tClass;
                VersionedAPIData classContentType = contClass.getAnnotation(VersionedAPIData.class);
                if (classContentType != null) {
                    accept = classContentType.contentType();
                }
                urlConnection.setDoInput(true);
            }

            if (!CookieManager.getInstance().acceptCookie()) {
                SLog.w(TAG, "Unable to accept session cookie.");
            }
            String cookieValue = CookieManager.getInstance().getCookie(url.toString());
            urlConnection.setRequestProperty(HTTP_HEADER_COOKIE, cookieValue);
            urlConnection.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, contentType);
            urlConnection.setRequestProperty(HTTP_HEADER_USER_AGENT, HTTP_USER_AGENT);
            urlConnection.setRequestProperty(HTTP_HEADER_DATE, sdf.format(new Date()));
            if (accept != null) urlConnection.setRequestProperty(HTTP_HEADER_ACCEPT, accept);
            if (data != null) {
                urlConnection.getOutputStream().write(data);
            }

            int responseCode = urlConnection.getResponseCode();

            SLog.d(TAG, "Response Code: %d", responseCode);

            // Unlike the retrying executor, this runs before the status check, so cookies and
            // session timeouts from error responses are stored as well.
            setCookies(url, urlConnection);
            // For example, 201 / 100 = 2, so it counts as success.
            if (responseCode / 100 == 2) {
                InputStreamReader reader = new InputStreamReader(urlConnection.getInputStream());
                if (tClass != null) {
                    try {
                        object = (T) jsonHandler.fromJson(reader, tClass);
                    } finally {
                        reader.close();
                    }
                } else {
                    // close the reader
                    reader.close();
                }


            }
            // Check for error code: 422
            else if (responseCode == 422) {
                SLog.d(TAG, "Global shutdown signaled.");
                // The collector shuts down without an exception. object is still null and is
                // returned at the end.
                SASCollector.getInstance().shutdown();
            } else if (responseCode == 404) {
                ErrorData data2 = new ErrorData();
                data2.setCode(responseCode);
                MidtierServicesException mse = new MidtierServicesException(data2);
                mse.setUrl(url.toString());
                // Thrown inside the try block and caught by the MidtierServicesException handler
                // below, which rethrows it without wrapping.
                throw mse;
            } else {
                SLog.e(TAG, "Unexpected status code from server: " + responseCode);
                ErrorData data2 = new ErrorData();
                data2.setCode(responseCode);
                MidtierServicesException mse = new MidtierServicesException(data2);
                mse.setUrl(url.toString());
                throw mse;
            }
        } catch (MalformedURLException ex) {
            throw new MidtierServicesException(ex);
        } catch (MidtierServicesException mex) {
            // This handler comes before the catch-all Exception, so the status-carrying exceptions
            // above are not wrapped a second time.
            throw mex;
        }  catch (SSLException sslex) {
            SLog.e(TAG, "SSLException (" + sslex + ")in HTTPS comms: " + sslex.getMessage());
            // Unlike the retrying executor, a single SSL failure here is enough to shut the
            // collector down.
            SASCollector.getInstance().shutdown();
            throw new MidtierServicesException(sslex);
        } catch (FileNotFoundException fex) {
            MidtierServicesException ret = new MidtierServicesException(fex);
            // Gives the same 404 code that getGeofences checks for an empty result.
            ret.getErrorData().setCode(404);
            throw ret;
        } catch (Exception ex) {
            // Other failures, such as an IOException while connecting, are wrapped here.
            throw new MidtierServicesException(ex);
        } finally {
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception ex) {
                    SLog.e(TAG, "Error closing HTTP connection: " + ex.getMessage());
                }
            }
        }

        return object;
    }


    /**
     * Denotes the various HTTP methods supported.
     */
    public enum HttpMethod {
        /**
         * Each constant's name goes through toUpperCase and is used directly as the request method
         * string, so the names must match HTTP verbs.
         */
        GET, POST, PUT, DELETE
    }

}
