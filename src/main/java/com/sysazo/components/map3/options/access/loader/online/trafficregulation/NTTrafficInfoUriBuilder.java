/*
 * Builds traffic info request URLs on one reusable Uri.Builder. The base URI and optional encoded
 * path are fixed at construction, and query parameters are appended for each request. makeURL
 * finally adds the listener's user queries and renders the string. Parameters accumulate across
 * calls, so callers clear the query before starting each new URL.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficregulation;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NTTrafficInfoUriBuilder {

    /**
     * Each constant carries the literal value sent as the source query parameter.
     */
    public enum NTTrafficInfoRequestSource {
        VICS("vics"),
        PROBE("probe"),
        ALL("vics.probe");

        String param;

        NTTrafficInfoRequestSource(final String param) {
            this.param = param;
        }
    }

    private static final String QUERY_KEY_SOURCE = "source";
    private static final String QUERY_KEY_TRAFFIC_TIME = "traffic-time";
    private final String DEFAULT_QUERY_KEY_STD_MESH = "std-mesh";
    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;
    private static final TimeZone REQUEST_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
    /**
     * The formatter is an instance field, and its time zone is fixed to Asia/Tokyo in the
     * constructor.
     */
    private final SimpleDateFormat REQUEST_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    public NTTrafficInfoUriBuilder(String baseUri, NTWebQueryListener queryListener) {
        this(baseUri, null, queryListener);
    }

    public NTTrafficInfoUriBuilder(String baseUri, String encodedPath, NTWebQueryListener queryListener) {
        mBuilder = Uri.parse(baseUri).buildUpon();
        // A null encodedPath leaves the parsed base URI's path unchanged.
        if (encodedPath != null) {
            mBuilder.appendEncodedPath(encodedPath);
        }
        mUserQuery = queryListener;
        REQUEST_DATE_FORMATTER.setTimeZone(REQUEST_TIME_ZONE);
    }

    public void appendQueryMeshList(String key, List<String> requestMeshList) {
        // A null or empty list adds no std-mesh parameter at all.
        if (requestMeshList == null || requestMeshList.isEmpty()) {
            return;
        }

        // Make query param of mesh list
        final StringBuilder query = new StringBuilder();
        for (String mesh : requestMeshList) {
            query.append(mesh);
            query.append(".");
        }
        // Removes the trailing separator, so ["533945", "533946"] becomes "533945.533946".
        query.deleteCharAt(query.length() - 1);
        mBuilder.appendQueryParameter(key, query.toString());
    }

    public void appendQueryMeshList(List<String> requestMeshList) {
        appendQueryMeshList(DEFAULT_QUERY_KEY_STD_MESH, requestMeshList);
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * The method is synchronized because SimpleDateFormat is not thread-safe and this instance is
     * shared. A null date adds no parameter.
     */
    public synchronized void appendQueryRequestDateParam(Date requestDate) {
        if (requestDate == null) {
            return;
        }
        String requestDateString = REQUEST_DATE_FORMATTER
                .format(requestDate);
        mBuilder.appendQueryParameter(QUERY_KEY_TRAFFIC_TIME,
                requestDateString);
    }

    public void appendQuerySourceParam(NTTrafficInfoRequestSource source) {
        if (source == null) {
            return;
        }
        // Appends the enum's literal value, for example source=vics for VICS.
        mBuilder.appendQueryParameter(QUERY_KEY_SOURCE, source.param);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        // add user query.
        if (mUserQuery != null) {
            final Map<String, String> queries = mUserQuery
                    .getQueries();
            // User queries are appended on every call, so calling makeURL twice without clearQuery
            // repeats them.
            if (queries != null) {
                for (Map.Entry<String, String> query : queries
                        .entrySet()) {
                    mBuilder.appendQueryParameter(query.getKey(),
                            query.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }

}
