/*
 * Builds a city list for a picker from the rental city JSON held by UserData. The JSON is read as
 * an object with a success flag and a data array of letter groups; each group has FirstZM and a
 * citylist whose entries carry cityname and an area array of c_area names. getCityData returns the
 * parsed cities in order, while getCityDataAll puts copies labelled 当前 for the located city and 热门
 * for hot cities ahead of the same list. Either method returns null when any parse step throws,
 * and an empty list when success is false.
 */
package com.zenvorio.carlife.utils;

import android.content.Context;

import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.ChooseCityInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCityData {
    String[] location = new String[1];
    /**
     * A city counts as hot when one of these strings contains its name.
     */
    String[] hot = {"深圳", "北京", "广州", "上海"};
    int tmp = 1;
    UserData userData=null;
    public GetCityData(Context con){
        userData=new UserData(con);
    }


    /**
     * Result order: location copies first, added while parsing, then hot copies in data order
     * rather than the order of hot, then every city once. Example: data 北京, 深圳 with location 深圳市
     * gives 深圳(当前), 北京(热门), 深圳(热门), 北京, 深圳.
     */
    public List<ChooseCityInfo> getCityDataAll() {
        List<ChooseCityInfo> list = new ArrayList<ChooseCityInfo>();

        try {
            String str = userData.getRentCityInfo();
            JSONObject jso = new JSONObject(str);
            List<ChooseCityInfo> listTmp = new ArrayList<ChooseCityInfo>();
            // optString returns "" for a missing key, and new JSONArray("") throws. So a group
            // without citylist, or a city without area, sends the whole call to the null return.
            if (jso.optBoolean("success")) {
                JSONArray ja = new JSONArray(jso.optString("data"));
                for(int i = 0; i < ja.length(); i++) {
                    JSONObject js = new JSONObject(ja.optString(i));
                    JSONArray ja1 = new JSONArray(js.optString("citylist"));
                    //将所有城市加到list里
                    for (int j = 0; j < ja1.length(); j++) {
                        JSONObject js1 = new JSONObject(ja1.optString(j));
                        ChooseCityInfo ccitf = new ChooseCityInfo();
                        ccitf.setCityName(js1.optString("cityname"));
                        ccitf.setWord(js.optString("FirstZM"));
                        ArrayList<String> area = new ArrayList<String>();
                        JSONArray jsonArray = new JSONArray(js1.optString("area"));
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject js2 = new JSONObject(jsonArray.optString(k));
                            area.add(js2.optString("c_area"));
                        }
                        ccitf.setAreaList(area);
                        listTmp.add(ccitf);

                        //加入当前城市
                        addLocatonCity(list, ccitf);
                    }
                }

                //加入热门
                for(ChooseCityInfo infos : listTmp){
                    addHotCity(list, infos);
                }

                for(ChooseCityInfo infos : listTmp){
                    list.add(infos);
                }
            }
            MPrint.println(list.toArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * Same parsing as getCityDataAll but without the location and hot copies; each city takes its
     * group's FirstZM as word.
     */
    public List<ChooseCityInfo> getCityData() {
        List<ChooseCityInfo> list = new ArrayList<ChooseCityInfo>();

        try {
            String str = userData.getRentCityInfo();
            JSONObject jso = new JSONObject(str);
            if (jso.optBoolean("success")) {
                JSONArray ja = new JSONArray(jso.optString("data"));
                for(int i = 0; i < ja.length(); i++) {
                    JSONObject js = new JSONObject(ja.optString(i));
                    JSONArray ja1 = new JSONArray(js.optString("citylist"));
                    //将所有城市加到list里
                    for (int j = 0; j < ja1.length(); j++) {
                        JSONObject js1 = new JSONObject(ja1.optString(j));
                        ChooseCityInfo ccitf = new ChooseCityInfo();
                        ccitf.setCityName(js1.optString("cityname"));
                        ccitf.setWord(js.optString("FirstZM"));
                        ArrayList<String> area = new ArrayList<String>();
                        JSONArray jsonArray = new JSONArray(js1.optString("area"));
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject js2 = new JSONObject(jsonArray.optString(k));
                            area.add(js2.optString("c_area"));
                        }
                        ccitf.setAreaList(area);
                        list.add(ccitf);
                    }
                }
            }
            MPrint.println(list.toArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * The match is substring based: the stored location name must contain the city name, as 深圳市
     * contains 深圳. The copy carries the word 当前 so it can be told apart from the plain entry.
     */
    public void addLocatonCity(List<ChooseCityInfo> list, ChooseCityInfo ccitf) {
        if (userData.GetLocaitonCityName().contains(ccitf.getCityName())) {
            ChooseCityInfo cci_loc = new ChooseCityInfo();
            cci_loc.setAreaList(ccitf.getAreaList());
            cci_loc.setCityPingyin(ccitf.getCityPingyin());
            cci_loc.setCityName(ccitf.getCityName());
            cci_loc.setId(ccitf.getId());
            cci_loc.setWord("当前");
            list.add(cci_loc);
        }
    }

    /**
     * Each hot entry that contains the city name adds one 热门 copy, so a name matched by two
     * entries is added twice.
     */
    public void addHotCity(List<ChooseCityInfo> list, ChooseCityInfo ccitf) {
        for (int i = 0; i < hot.length; i++) {
            if (hot[i].contains(ccitf.getCityName())) {
                ChooseCityInfo cci_loc = new ChooseCityInfo();
                cci_loc.setAreaList(ccitf.getAreaList());
                cci_loc.setCityPingyin(ccitf.getCityPingyin());
                cci_loc.setCityName(ccitf.getCityName());
                cci_loc.setId(ccitf.getId());
                cci_loc.setWord("热门");
                list.add(cci_loc);
            }
        }
    }
}
