// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reference data for registration and profile editing: regions, units, majors. */
final class DirectoryApi {

    private DirectoryApi() {
    }

    static void register(Routes routes) {
        routes.add("/api/Province/AppGetListByWhere", DirectoryApi::provinces);
        routes.add("/api/City/AppGetListByWhere", DirectoryApi::cities);
        routes.add("/api/area/AppGetListByWhere", DirectoryApi::areas);
        routes.add("/api/Department/GetListByWhere_APP", DirectoryApi::units);
        routes.add("/api/CustomerMajor/GetListBycustomerNo", DirectoryApi::majors);
    }

    static Reply provinces(Request request) {
        return Reply.ok("获取成功", Store.get(Directory.class).provinces);
    }

    /** {i_provinceCode}: the cities of the province. */
    static Reply cities(Request request) {
        Directory directory = Store.get(Directory.class);
        int provinceCode = request.integer("i_provinceCode", 0);
        if (directory.province(provinceCode) == null) {
            return Reply.fail("所选省份不存在");
        }
        return Reply.ok("获取成功", directory.citiesOf(provinceCode));
    }

    /** {i_cityCode}: the areas of the city. */
    static Reply areas(Request request) {
        Directory directory = Store.get(Directory.class);
        int cityCode = request.integer("i_cityCode", 0);
        if (directory.city(cityCode) == null) {
            return Reply.fail("所选城市不存在");
        }
        return Reply.ok("获取成功", directory.areasOf(cityCode));
    }

    /**
     * {i_provinceCode, i_cityCode, i_areaCode}: the units of exactly that level (city 0: the
     * province's own units; area 0: the city's own units).
     */
    static Reply units(Request request) {
        Directory directory = Store.get(Directory.class);
        int provinceCode = request.integer("i_provinceCode", 0);
        int cityCode = request.integer("i_cityCode", 0);
        int areaCode = request.integer("i_areaCode", 0);
        if (provinceCode == 0) {
            return Reply.fail("请先选择所在地区");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Directory.Unit unit : directory.units) {
            if (unit.i_state == 1 && unit.i_provinceCode == provinceCode
                    && unit.i_cityCode == cityCode && unit.i_areaCode == areaCode) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("i_id", unit.i_id);
                row.put("s_departmentName", unit.s_departmentName);
                row.put("s_departmentCode", unit.s_departmentCode);
                row.put("i_provinceCode", unit.i_provinceCode);
                row.put("s_provinceName", directory.provinceName(unit.i_provinceCode));
                row.put("i_cityCode", unit.i_cityCode);
                row.put("s_cityName", directory.cityName(unit.i_cityCode));
                row.put("i_areaCode", unit.i_areaCode);
                row.put("s_areaName", directory.areaName(unit.i_areaCode));
                row.put("s_description", unit.s_description);
                row.put("i_state", unit.i_state);
                row.put("i_createId", unit.i_createId);
                row.put("s_createName", unit.s_createName);
                row.put("s_createTime", unit.s_createTime);
                rows.add(row);
            }
        }
        return Reply.page("获取成功", rows, 1, 0);
    }

    /** {s_customerNo}: the customer's active majors. */
    static Reply majors(Request request) {
        Directory directory = Store.get(Directory.class);
        String customerNo = request.text("s_customerNo");
        if (directory.customer(customerNo) == null) {
            return Reply.fail("客户编码不存在");
        }
        return Reply.ok("获取成功", directory.majorsOf(customerNo));
    }
}
