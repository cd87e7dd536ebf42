/*
 * Describes one car model as a tree of Serializable objects. The outer object holds a success
 * flag, a message and a DataEntity. DataEntity holds a model ID plus one reference per attribute
 * group, and each group is a static nested class of String fields. A group that was never filled
 * stays null and is written as null.
 */
package com.zenvorio.carlife.gson;

import java.io.Serializable;

public class CarInformationBean implements Serializable{

    /**
     * Only this outer class fixes its serialVersionUID. The nested classes declare none, so Java
     * computes their IDs from their members. Adding, removing or renaming a field in any of them
     * changes that ID, and streams written before the change then fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -377271765933410557L;
    public boolean success;
    public String msg;
    /**
     * May be null, and each group inside it is null unless filled, so readers must check data and
     * then the group before reading a field.
     */
    public DataEntity data;


    /**
     * Static, so it can be created without an outer instance. The group classes are declared below
     * the fields that use them, which Java allows because member order does not matter.
     */
    public static class DataEntity implements Serializable {
        public String model_ID;

        /**
         * Java accepts these identifiers, and any code that reaches fields by name through
         * reflection must use exactly the same characters.
         */
        public 品牌内容Entity 品牌内容;

        public 基础信息Entity 基础信息;

        public 车身参数Entity 车身参数;

        public 外观配置Entity 外观配置;

        /**
         * Each field holds one attribute as text. An unset field stays null, which is not the same
         * as an empty string, so display code should test for null.
         */
        public static class 外观配置Entity implements Serializable {
            public String LED大灯;
            public String 前雾灯;
            public String 日间行车灯;
            public String 氙气大灯;
            public String 转向头灯;
            public String 大灯高度可调;
            public String 大灯清洗装置;
            public String 自动头灯;
            public String 电动天窗;
            public String 全景天窗;
            public String 后电动车窗;
            public String 前电动车窗;
            public String 车窗防夹手功能;
            public String 隔热玻璃;
            public String 后雨刷;
            public String 后风挡遮阳帘;
            public String 电动吸合门;
            public String 后排侧遮阳帘;
            public String 遮阳板化妆镜;
            public String 后视镜电动调节;
            public String 后视镜加热;
            public String 后视镜电动折叠;
            public String 后视镜自动防眩目;
            public String 后视镜记忆;
            public String 运动外观套件;
            public String 电动后备箱;
        }
        /**
         * Typed Object, so it can hold any value. When the object is serialized, that value's
         * runtime class must itself be Serializable, or writeObject throws
         * NotSerializableException.
         */
        public Object 其它;

        public 动力配置Entity 动力配置;

        public 安全性能Entity 安全性能;

        /**
         * The largest group here, with 35 String fields and no initial values, so every field of a
         * new instance is null.
         */
        public static class 安全性能Entity implements Serializable {
            public String 驾驶座安全气囊;
            public String 副驾驶安全气囊;
            public String 前排侧气囊;
            public String 前排头部气囊;
            public String 后排侧气囊;
            public String 膝部气囊;
            public String ABS防抱死;
            public String 制动力分配;
            public String 刹车辅助;
            public String 牵引力控制;
            public String 车身稳定控制;
            public String 陡坡缓降;
            public String 胎压监测装置;
            public String 零胎压继续行驶;
            public String 后排头部气囊;
            public String 安全带未系提示;
            public String 中控锁;
            public String 无钥匙启动系统;
            public String 遥控钥匙;
            public String 空气悬挂;
            public String 多功能方向盘;
            public String ISOFIX儿童座椅接口;
            public String LATCH座椅接口;
            public String 主动刹车;
            public String 主动转向系统;
            public String 发动机电子防盗;
            public String 可变悬挂;
            public String 可变转向比;
            public String 并线辅助;
            public String 方向盘上下调节;
            public String 方向盘前后调节;
            public String 方向盘换挡;
            public String 方向盘电动调节;
            public String 真皮方向盘;
            public String 自动驻车上坡辅助;
        }

        public 科技选装Entity 科技选装;

        public static class 科技选装Entity implements Serializable {
            public String GPS导航;
            public String 定位互动服务;
            public String 车载信息服务;
            public String 中控台彩色大屏;
            public String 定速巡航;
            public String 自适应巡航;
            public String 倒车视频影像;
            public String 全景摄像头;
            public String 夜视系统;
            public String 倒车雷达;
            public String 泊车辅助;
            public String 自动泊车入位;
            public String 感应雨刷;
            public String 中控液晶屏分屏显示;
            public String 人机交互系统;
            public String 行车电脑显示屏;
            public String HUD抬头数字显示;
        }

        public 娱乐系统Entity 娱乐系统;

        public static class 娱乐系统Entity implements Serializable {
            public String 车载电视;
            public String 多碟CD;
            public String 多碟DVD;
            public String 单碟CD;
            public String 单碟DVD;
            public String 蓝牙车载电话;
            public String 外接音源接口;
            /**
             * Stored as a String like every other field. A numeric value must be parsed before any
             * arithmetic, and non-numeric text makes Integer.parseInt throw.
             */
            public String 扬声器数量;
            public String 虚拟多碟CD;
            public String 后排液晶屏;
            public String 内置硬盘;
            public String 音频支持MP3;
        }

        public 内饰配置Entity 内饰配置;

        public static class 内饰配置Entity implements Serializable {
            public String 真皮座椅;
            public String 运动座椅;
            public String 座椅高低调节;
            public String 腰部支撑调节;
            public String 肩部支撑调节;
            public String 电动座椅记忆;
            public String 第二排靠背角度调节;
            public String 第二排座椅移动;
            public String 第三排座椅;
            public String 前座中央扶手;
            public String 后座中央扶手;
            public String 车内氛围灯;
            public String 后排杯架;
            public String 后排座椅电动调节;
            public String 后排座椅整体放倒;
            public String 后排座椅比例放倒;
            public String 驾驶座座椅电动调节;
            public String 副驾驶座座椅电动调节;
            public String 前排座椅加热;
            public String 后排座椅加热;
            public String 座椅通风;
            public String 座椅按摩;
        }

        public 舒适便利Entity 舒适便利;

        public static class 舒适便利Entity implements Serializable {
            /**
             * The space before the semicolon is ignored by Java; the field name is just 空调.
             */
            public String 空调 ;
            public String 自动空调;
            public String 后排独立空调;
            public String 后座出风口;
            public String 车载冰箱;
            public String 温度分区控制;
            public String 空气调节;
        }

        /**
         * Both this class and 基础信息Entity declare 厂家 and 车辆级别. These are separate fields, so
         * filling one group never fills the other.
         */
        public static class 品牌内容Entity implements Serializable {
            public String 品牌;
            public String 车型;
            public String 车系;
            public String 国别;
            public String 生产年份;
            public String 年款;
            public String 排放标准;
            public String 销售名称;
            public String 生产状态;
            public String 上市年份;
            public String 车辆级别;
            public String 车辆类型;
            public String 指导价格;
            public String 厂家;
            public String 上市月份;
            public String 停产年份;
        }

        /**
         * Declares 长, 高 and 宽 as three fields, while 基础信息Entity has a single 长宽高 field. The two
         * are not linked, so keeping them consistent is up to the code that fills them.
         */
        public static class 车身参数Entity implements Serializable {
            public String 前轮距;
            public String 长;
            public String 高;
            public String 宽;
            public String 车门数;
            public String 轴距;
            public String 座位数;
            public String 行李厢容积;
            public String 前轮胎规格;
            public String 后轮毂规格;
            public String 车身型式;
            public String 后轮胎规格;
            public String 油箱容积;
            public String 轮毂材料;
            public String 后轮距;
            public String 整备质量;
            public String 最大载重质量;
            public String 备胎规格;
            public String 前轮毂规格;
        }

        public static class 基础信息Entity implements Serializable {
            public String 厂家;
            public String 车辆级别;
            public String 工信部综合油耗;
            public String 最高车速;
            public String 加速时间;
            public String 车身结构;
            public String 长宽高;
            public String 变速箱类型;
        }

        /**
         * Repeats 变速箱类型, 最高车速, 加速时间 and 工信部综合油耗 from 基础信息Entity as its own fields, so each of
         * these values is stored twice and the copies can differ.
         */
        public static class 动力配置Entity implements Serializable {
            public String 气缸数;
            public String 气缸排列形式;
            public String 进气形式;
            public String 每缸气门数;
            public String 驱动形式;
            public String 压缩比;
            public String 供油方式;
            public String 气缸容积;
            public String 燃油类型;
            public String 最大马力;
            public String 变速箱类型;
            public String 变速器描述;
            public String 档位数;
            public String 排量;
            public String 最大功率;
            public String 最大功率转速;
            public String 最大扭矩;
            public String 最大扭矩转速;
            public String 前悬挂类型;
            public String 前制动器类型;
            public String 后悬挂类型;
            public String 助力类型;
            public String 转向机形式;
            public String 后制动器类型;
            public String 燃油标号;
            public String 最高车速;
            public String 加速时间;
            public String 工信部综合油耗;
        }
    }

}
