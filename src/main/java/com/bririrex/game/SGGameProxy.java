/*
 * Lazily created singleton that sets up the SDK layer from a game config. It loads channel
 * properties from the installed APK's META-INF, or failing that from assets. It then copies config
 * and properties into static SGVar fields and starts SGCore. Finally it creates the
 * channel-specific stub, charger, user manager and exiter classes by name. The class lookup and
 * partner handling read SGVar values set earlier, so the steps must keep this order.
 */
package com.bririrex.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririrex.game.interf.SGActivityStubInf;
import com.bririrex.game.interf.SGChargerInf;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGWriteLogService;
import com.bririrex.sdk.utils.SGUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 游戏客户端调用接口的包装器
 */
public class SGGameProxy extends SGGameProxyCommon {

    private static SGGameProxy uniqueInstance = null;

    /**
     * mProperties holds the channel properties found by initWithConfig, or null when neither
     * source could be read.
     */
    public Properties mProperties;
    public Properties mAssetProperties;

    private SGGameProxy() {}

    public static SGGameProxy instance() {
        if (uniqueInstance == null) uniqueInstance = new SGGameProxy();
        return uniqueInstance;
    }

    public void initWithConfig(Context context, SGGameConfig config, SGCommonResult cb) {
        ZipFile apkFile = null;
        String productId = config.getProductId();
        
        // Entries are matched by prefix, so with productId "g1" any entry whose name begins with
        // "META-INF/g1.properties" qualifies, and the first one enumerated wins.
        String propertiesStart = "META-INF/" + productId + ".properties";
        
        // 先从 APK 的 META-INF 中查找渠道配置
        try {
            // sourceDir is the path of the installed APK, opened as a zip to scan its entries. Any
            // failure, including a bad properties file, leaves mProperties null and falls through
            // to the asset lookup.
            apkFile = new ZipFile(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0).sourceDir);
            Enumeration<? extends ZipEntry> ezip = apkFile.entries();
            while (ezip.hasMoreElements()) {
                ZipEntry ze = ezip.nextElement();
                if (ze.getName().startsWith(propertiesStart)) {
                    this.mProperties = new Properties();
                    this.mProperties.load(apkFile.getInputStream(ze));
                    break;
                }
            }
        } catch (Exception e) {
            this.mProperties = null;
            e.printStackTrace();
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // 找不到时再从 assets 中读取
        if (this.mProperties == null) {
            // The fallback reads the asset named productId plus ".properties"; if it is missing or
            // unreadable, mProperties ends null and the defaults below apply.
            this.mProperties = new Properties();
            try (InputStream in = context.getAssets().open(productId + ".properties")) {
                this.mProperties.load(in);
            } catch (IOException e) {
                this.mProperties = null;
                e.printStackTrace();
            }
        }
        
        setInitCallBack(cb);
        
        // Config values go into static SGVar fields, which the rest of this method and the channel
        // classes read instead of the config object.
        SGVar.gameConfig = config;
        SGVar.location = config.getLocation();
        SGVar.productId = config.getProductId();
        SGVar.signKey = config.getSignKey();
        SGVar.orientation = config.getorientation();
        SGVar.enableDebug = config.isDebugState();
        SGVar.dataAnaChannel = config.getChannelAnaDataKey();
        SGVar.snsChannelParameter = config.getChannelParameter();
        SGVar.isSupportLogout = config.isSupportLogout();
		
		
        SGUtils.enableDebug(SGVar.enableDebug);
        
        if (this.mProperties != null) {
            
            
            // The ad ids are overwritten only when the property is non-empty, so earlier SGVar
            // values survive a missing key.
            if (!SGUtils.isNullOrEmpty(this.mProperties.getProperty("adChannelId"))) {
                SGVar.advertiseId = this.mProperties.getProperty("adChannelId");
            }
            if (!SGUtils.isNullOrEmpty(this.mProperties.getProperty("adChannelChildId"))) {
                SGVar.adChannelChildId = this.mProperties.getProperty("adChannelChildId");
            }
            
            SGVar.version = this.mProperties.getProperty("version", "");
            // A missing channel property defaults to "linyou", which means no channel-specific
            // classes are loaded below.
            SGVar.channel = this.mProperties.getProperty("channel", "linyou");
            SGVar.partner = this.mProperties.getProperty("partner", "");
        } else {
            // With no properties at all, partner and the ad ids keep whatever SGVar already held.
            SGVar.version = "1.5.8";
            SGVar.channel = "linyou";
        }
        
        SGCore.instance().init(context.getApplicationContext(), null);
        
        SGWriteLogService.getInstance().writeLog(
                "1、initWithConfig------debug:" + SGVar.enableDebug + "----location:"
                        + SGVar.location);
        
        Class<?> activityStubClass = null;
        Class<?> userManagerClass = null;
        Class<?> chargerClass = null;
        Class<?> exiterClass = null;

        // 按渠道名加载对应的实现类
        if (!SGUtils.isNullOrEmpty(SGVar.channel) && !"linyou".equals(SGVar.channel)) {
            // Class names are built from the upper-cased channel, e.g. channel "xchouyu" gives
            // com.bririrex.game.XCHOUYUCharger; Locale.ENGLISH keeps the case mapping independent
            // of the device locale.
            String ChannelID = SGVar.channel.toUpperCase(Locale.ENGLISH);

            activityStubClass = SGUtils.classFrom("com.bririrex.game." + ChannelID + "ActivityStubImpl");
            chargerClass = SGUtils.classFrom("com.bririrex.game." + ChannelID + "Charger");
            userManagerClass = SGUtils.classFrom("com.bririrex.game." + ChannelID + "UserManagerImpl");
            exiterClass = SGUtils.classFrom("com.bririrex.game." + ChannelID + "Exiter");
        }

        // All four instantiations share one try, so an exception from one skips those after it; a
        // null class is simply not set.
        try {
            if (activityStubClass != null) this.setActivityStub((SGActivityStubInf) activityStubClass.newInstance());
            if (chargerClass != null) this.setCharger((SGChargerInf) chargerClass.newInstance());
            if (userManagerClass != null) this.setUserManager(userManagerClass.newInstance());
            if (exiterClass != null) this.setExiter((SGExiterInf) exiterClass.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //把渠道id写入本地
        if ("juwanwifi".equals(SGVar.partner)) {
            String adChannelId = SGVar.advertiseId;
            String adChannelChildId = SGVar.adChannelChildId;
            SharedPreferences sp = context.getSharedPreferences("juwanwifi.config",
                    Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("channelId", adChannelId);
            spe.putString("channelChildId", adChannelChildId);
            spe.commit();
        }
    }
}
