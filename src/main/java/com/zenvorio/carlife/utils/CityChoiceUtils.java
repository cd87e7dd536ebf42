/*
 * Reads the stored region JSON from UserData, parses it with Gson into an IllegalBean of provinces
 * that each hold cities, and answers lookups: province names, the cities of one province, one
 * city's record, and all city names. Every lookup re-reads and re-parses the JSON on each call, so
 * results follow whatever UserData holds at that moment. A second group turns Chinese text into
 * toneless pinyin one character at a time through pinyin4j, either returning strings or writing
 * the pinyin into ChooseCityInfo items. Errors are caught and printed, and the method returns what
 * it had built so far.
 */
package com.zenvorio.carlife.utils;

import android.content.Context;
import android.util.Log;

import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.gson.CityBean;
import com.zenvorio.carlife.gson.IllegalBean;
import com.zenvorio.carlife.gson.ProvinceBean;
import com.zenvorio.carlife.object.ChooseCityInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CityChoiceUtils {
    UserData mUserData;
    Context mContext;

    public CityChoiceUtils(Context context) {
        mContext=context;
        mUserData=new UserData(mContext);
    }

    /**
     * Returns province names in data order. Gson gives null for null JSON, so missing data ends in
     * a caught exception and an empty list, or a partial list if the failure comes mid-loop.
     */
    public ArrayList<String> GetProvinces()
    {
        ArrayList<String> tempArrayList=new ArrayList<>();
        try {
            String jsonCityData =mUserData.GetIllegalData();
            Gson gson=new Gson();
            //TypeToken里写上java数据结构中的类型，会将gson的返回值自动转换为java的类型
            java.lang.reflect.Type listOfMyClassObject = new TypeToken<IllegalBean>() {}.getType();
            IllegalBean yourClassList= gson.fromJson(jsonCityData, listOfMyClassObject);
            for (int i = 0; i< yourClassList.data.size(); i++) {
                tempArrayList.add(yourClassList.data.get(i).ProvinceName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempArrayList;
    }
    /**
     * Matches the province by exact string equality and stops at the first match. An unknown
     * province or a null argument gives an empty list.
     */
    public ArrayList<String> GetCitys(String strProvince)
    {
        ArrayList<String> tempArrayList=new ArrayList<>();
        try {
            String jsonCityData =mUserData.GetIllegalData();
            Gson gson=new Gson();
            //TypeToken里写上java数据结构中的类型，会将gson的返回值自动转换为java的类型
            java.lang.reflect.Type listOfMyClassObject = new TypeToken<IllegalBean>() {}.getType();
            IllegalBean yourClassList= gson.fromJson(jsonCityData, listOfMyClassObject);

            for (ProvinceBean tempModel:yourClassList.data) {
                String strTemp= tempModel.ProvinceName;
                if(strTemp.equals(strProvince)){
                    for (CityBean tempCity:tempModel.Cities) {
                        tempArrayList.add(tempCity.Name);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempArrayList;
    }
    /**
     * Scans every province and city by exact name. The break only leaves the inner loop, so if one
     * name appears under several provinces, the last match wins. When nothing matches, a fresh
     * CityBean comes back with CarNumberPrefix and CityName set to empty strings rather than null.
     */
    public CityBean GetCityInfo(String strCity)
    {
        CityBean tempCityInfo =new CityBean();
        try {
            Boolean  noCity=true;
            String jsonCityData =mUserData.GetIllegalData();
            Gson gson=new Gson();
            //TypeToken里写上java数据结构中的类型，会将gson的返回值自动转换为java的类型
            java.lang.reflect.Type listOfMyClassObject = new TypeToken<IllegalBean>() {}.getType();
            IllegalBean yourClassList= gson.fromJson(jsonCityData, listOfMyClassObject);
            for (ProvinceBean tempModel:yourClassList.data) {
                for (CityBean tempCity: tempModel.Cities) {
                    if(tempCity.Name.equals(strCity))
                    {
                        tempCityInfo =tempCity;
                        noCity=false;
                        break;
                    }
                }
            }

            if(noCity)
            {
                tempCityInfo.CarNumberPrefix="";
                tempCityInfo.CityName="";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("e",e);
        }
        return tempCityInfo;
    }
    /**
     * 获取所有城市
    * */
    public ArrayList<String> GetAllCitys()
    {
        ArrayList<String> tempArrayList=new ArrayList<>();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            String jsonCityData =mUserData.GetIllegalData();
            Gson gson=new Gson();
            //TypeToken里写上java数据结构中的类型，会将gson的返回值自动转换为java的类型
            java.lang.reflect.Type listOfMyClassObject = new TypeToken<IllegalBean>() {}.getType();
            IllegalBean yourClassList= gson.fromJson(jsonCityData, listOfMyClassObject);
            // Provinces are walked in order and then their cities, so names keep the JSON order
            // and duplicates are kept.
            for (ProvinceBean tempModel:yourClassList.data) {
                for (CityBean tempCity: tempModel.Cities) {
                    String demo =tempCity.Name;
                    tempArrayList.add(demo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempArrayList;
    }
    /**
     * 获取所有拼音
     * */
    public ArrayList<String> GetAllCityPinYin()
    {
        ArrayList<String> tempArrayList=new ArrayList<>();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            String jsonCityData =mUserData.GetIllegalData();
            Gson gson=new Gson();
            //TypeToken里写上java数据结构中的类型，会将gson的返回值自动转换为java的类型
            java.lang.reflect.Type listOfMyClassObject = new TypeToken<IllegalBean>() {}.getType();
            IllegalBean yourClassList= gson.fromJson(jsonCityData, listOfMyClassObject);
            // Yields one pinyin string per city in the same order as GetAllCitys, so index i of
            // both lists refers to the same city.
            for (ProvinceBean tempModel:yourClassList.data) {
                for (CityBean tempCity: tempModel.Cities) {
                    String demo =tempCity.Name;
                    demo=getStringPinYin(demo);
                    tempArrayList.add(demo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempArrayList;
    }

    public ArrayList<String> GetAllCityPinYin(List<String> datas)
    {
        ArrayList<String> tempArrayList=new ArrayList<>();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {


            // Converts each element in order. A null element makes getStringPinYin throw, the
            // exception is caught, and only the entries before it are returned.
            for (String tempModel:datas) {

                String demo =tempModel;
                demo=getStringPinYin(demo);
                tempArrayList.add(demo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempArrayList;
    }

    public ArrayList<ChooseCityInfo> getAllCityPinYin(List<ChooseCityInfo> datas)
    {
        ArrayList<ChooseCityInfo> tempArrayList=new ArrayList<>();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {


            // Writes pinyin into each ChooseCityInfo in place through the overload below and
            // collects the same objects. The caller's items are therefore changed too, and the
            // returned list holds references to them.
            for (ChooseCityInfo tempModel:datas) {

                getStringPinYin(tempModel);
                tempArrayList.add(tempModel);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempArrayList;
    }
    /*
    * 获取单个汉字拼音
    * */
    public String  getCharacterPinYin(char c) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String[] r = null;
        try {
            // pinyin4j returns null for a character that is not a Chinese ideograph, and an array
            // of readings for one that is. Only the first reading is kept, so a character with
            // several readings always maps to its first.
            r = PinyinHelper.toHanyuPinyinStringArray(c, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return r==null ? null : r[0];
    }
    /**
     * 字符串转换拼音
     * @param chinese 汉字字符串
     * @return 拼音
     */
    public  String getStringPinYin(String chinese) {
        StringBuilder pinYinStr = new StringBuilder();
        // Example: "北京A" becomes "beijingA"; the two ideographs become toneless syllables joined
        // with no separator, and the Latin letter is copied as is.
        for (int i = 0; i < chinese.length(); i++) {
            String tempPinyin=getCharacterPinYin(chinese.charAt(i));
            if(tempPinyin==null)
            {
                // 如果str.charAt(i)非汉字，则保持原样
                pinYinStr.append(chinese.charAt(i));
            }
            else {
                pinYinStr.append(tempPinyin);
            }
        }
        return pinYinStr.toString();
    }

    /**
     * Same conversion as the String overload, but it reads getCityName, stores the result with
     * setCityPingyin, and returns the very object it was given.
     */
    public  ChooseCityInfo getStringPinYin(ChooseCityInfo chinese) {
        StringBuilder pinYinStr = new StringBuilder();
        for (int i = 0; i < chinese.getCityName().length(); i++) {
            String tempPinyin=getCharacterPinYin(chinese.getCityName().charAt(i));
            if(tempPinyin==null)
            {
                // 如果str.charAt(i)非汉字，则保持原样
                pinYinStr.append(chinese.getCityName().charAt(i));
            }
            else {
                pinYinStr.append(tempPinyin);
            }
        }
        chinese.setCityPingyin(pinYinStr.toString());
        return chinese;
    }
}
