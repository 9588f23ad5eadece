// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Path → handler. Paths match case-insensitively and whatever the host. Each area of the API is
 * one class with a static {@code register(Routes)}; a new area is a new class plus one line in
 * {@link #all()}.
 */
public final class Routes {

    /** One endpoint: computes the reply from the request and the state in {@link Store}. */
    public interface Handler {
        Reply handle(Request request);
    }

    private final Map<String, Handler> handlers = new HashMap<>();

    static Routes all() {
        Routes routes = new Routes();
        AccountApi.register(routes);
        DirectoryApi.register(routes);
        VersionApi.register(routes);
        SettingsApi.register(routes);
        TrainingApi.register(routes);
        ExamApi.register(routes);
        ShopApi.register(routes);
        CourseApi.register(routes);
        NewsApi.register(routes);
        ForumApi.register(routes);
        return routes;
    }

    public void add(String path, Handler handler) {
        handlers.put(path.toLowerCase(Locale.ROOT), handler);
    }

    Handler find(String path) {
        return handlers.get(path.toLowerCase(Locale.ROOT));
    }
}
