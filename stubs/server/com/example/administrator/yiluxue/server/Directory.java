// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Reference data from the seed: customers (platforms), regions, units, majors, app versions. */
public final class Directory {

    static final class Customer {
        String s_customerno;
        String s_name;
        String s_learningsite;
    }

    static final class Province {
        int i_provinceCode;
        String s_provinceName;
    }

    static final class City {
        int i_cityCode;
        int i_provinceCode;
        String s_cityName;
    }

    static final class Area {
        int i_areaCode;
        int i_cityCode;
        String s_areaName;
    }

    static final class Unit {
        int i_id;
        String s_departmentName;
        String s_departmentCode;
        int i_provinceCode;
        int i_cityCode;
        int i_areaCode;
        String s_description;
        int i_state;
        int i_createId;
        String s_createName;
        String s_createTime;
    }

    static final class Major {
        int i_id;
        int i_majorId;
        String s_majorName;
        String s_showName;
        String s_categoryName;
        String s_description;
        String s_customerno;
        int i_manageId;
        int i_state;
        int i_createId;
        String s_createName;
        String s_createTime;
        String s_lastUpdataTime;
        String s_lastUpdataName;
    }

    static final class AppVersion {
        int i_id;
        String s_customerno;
        String versionCode;
        String versionName;
        String downloadUrl;
        String s_content;
        String s_createTime;
    }

    final List<Customer> customers;
    final List<Province> provinces;
    final List<City> cities;
    final List<Area> areas;
    final List<Unit> units;
    final List<Major> majors;
    final List<AppVersion> versions;

    Directory(JsonObject seed) {
        customers = Store.list(seed, "customers", Customer.class);
        provinces = Store.list(seed, "provinces", Province.class);
        cities = Store.list(seed, "cities", City.class);
        areas = Store.list(seed, "areas", Area.class);
        units = Store.list(seed, "units", Unit.class);
        majors = Store.list(seed, "majors", Major.class);
        versions = Store.list(seed, "versions", AppVersion.class);
    }

    Customer customer(String customerNo) {
        for (Customer customer : customers) {
            if (customer.s_customerno.equalsIgnoreCase(customerNo)) {
                return customer;
            }
        }
        return null;
    }

    Province province(int code) {
        for (Province province : provinces) {
            if (province.i_provinceCode == code) {
                return province;
            }
        }
        return null;
    }

    City city(int code) {
        for (City city : cities) {
            if (city.i_cityCode == code) {
                return city;
            }
        }
        return null;
    }

    Area area(int code) {
        for (Area area : areas) {
            if (area.i_areaCode == code) {
                return area;
            }
        }
        return null;
    }

    List<City> citiesOf(int provinceCode) {
        List<City> list = new ArrayList<>();
        for (City city : cities) {
            if (city.i_provinceCode == provinceCode) {
                list.add(city);
            }
        }
        return list;
    }

    List<Area> areasOf(int cityCode) {
        List<Area> list = new ArrayList<>();
        for (Area area : areas) {
            if (area.i_cityCode == cityCode) {
                list.add(area);
            }
        }
        return list;
    }

    String provinceName(int code) {
        Province province = province(code);
        return province == null ? "" : province.s_provinceName;
    }

    String cityName(int code) {
        City city = city(code);
        return city == null ? "" : city.s_cityName;
    }

    String areaName(int code) {
        Area area = area(code);
        return area == null ? "" : area.s_areaName;
    }

    /**
     * Checks that the codes form one path of the region tree (city 0 = province level, area 0 =
     * city level); returns the refusal text, or null when they do.
     */
    String checkRegion(int provinceCode, int cityCode, int areaCode) {
        if (province(provinceCode) == null) {
            return "请选择正确的所在省份";
        }
        City city = city(cityCode);
        if (cityCode != 0 && (city == null || city.i_provinceCode != provinceCode)) {
            return "所选城市不属于该省份";
        }
        Area area = area(areaCode);
        if (areaCode != 0 && (cityCode == 0 || area == null || area.i_cityCode != cityCode)) {
            return "所选区县不属于该城市";
        }
        return null;
    }

    Unit unit(int id) {
        for (Unit unit : units) {
            if (unit.i_id == id && unit.i_state == 1) {
                return unit;
            }
        }
        return null;
    }

    /** Active majors of a customer. */
    List<Major> majorsOf(String customerNo) {
        List<Major> list = new ArrayList<>();
        for (Major major : majors) {
            if (major.i_state == 1 && major.s_customerno.equalsIgnoreCase(customerNo)) {
                list.add(major);
            }
        }
        return list;
    }

    Major major(String customerNo, int majorId) {
        for (Major major : majorsOf(customerNo)) {
            if (major.i_majorId == majorId) {
                return major;
            }
        }
        return null;
    }

    /** The name of a major of a customer, active or not; "" when there is none. */
    String majorName(String customerNo, int majorId) {
        for (Major major : majors) {
            if (major.i_majorId == majorId && major.s_customerno.equalsIgnoreCase(customerNo)) {
                return major.s_showName;
            }
        }
        return "";
    }

    /** The version with the highest versionCode for a customer, or null. */
    AppVersion newestVersion(String customerNo) {
        AppVersion newest = null;
        for (AppVersion version : versions) {
            if (version.s_customerno.equalsIgnoreCase(customerNo)
                    && (newest == null || Integer.parseInt(version.versionCode) > Integer.parseInt(newest.versionCode))) {
                newest = version;
            }
        }
        return newest;
    }
}
