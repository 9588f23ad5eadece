// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

/** The app's newest version per customer; its APK is served by FileStore. */
final class VersionApi {

    private VersionApi() {
    }

    static void register(Routes routes) {
        routes.add("/api/APPVersions/GetListByWhere", VersionApi::newest);
    }

    /** {CustomerNo}: the version with the highest versionCode. */
    static Reply newest(Request request) {
        Directory directory = Store.get(Directory.class);
        String customerNo = request.text("CustomerNo");
        if (directory.customer(customerNo) == null) {
            return Reply.fail("客户编码不存在");
        }
        Directory.AppVersion version = directory.newestVersion(customerNo);
        if (version == null) {
            return Reply.fail("暂无版本信息");
        }
        return Reply.ok("获取成功", version);
    }
}
