/*
 * Holds the parsed maintenance-project reply: a success flag plus entries pairing a project code
 * with its name, exposed through getters only.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

/**
 * The maintenance projects to choose from: {"success":..,"data":[{"ProjectCode":..,
 * "ProjectName":..}]}.
 */
public class MaintainListBean {
    private boolean success;
    private List<DataEntity> data;

    public boolean getSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Capitalized to match the JSON keys exactly, since no annotation renames them.
         */
        private String ProjectCode;
        private String ProjectName;

        public String getProjectCode() {
            return ProjectCode;
        }

        public String getProjectName() {
            return ProjectName;
        }
    }
}
