/*
 * Holds one app's name, package and icon URL. The static appList holds the whole list and is
 * replaced as a unit.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One app of the exit screen's list, as the app server sends it.
 */
public class AppItem {
    /**
     * Shared by the whole process; setAppList swaps the list reference and does not copy the list.
     */
    private static ArrayList<AppItem> appList = new ArrayList<AppItem>();

    private String appName;
    private String appPackage;
    private String appIcon;

    public static void setAppList(ArrayList<AppItem> list) {
        appList = list;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }
}
