// Stand-in for the ad config SDK's loader: reads the ad config from the app's asset ad_config.json.
package base.sdk.adconfig.loader;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import base.sdk.ads.AdConfig;
import base.sdk.ads.AdPlacement;
import base.sdk.ads.AdUnit;

public class AdConfigLoader {
    private final Context context;

    public AdConfigLoader(Context context) {
        this.context = context;
    }

    public AdConfig loadAdConfig() {
        try (InputStream in = context.getAssets().open("ad_config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONArray units = new JSONObject(out.toString(StandardCharsets.UTF_8.name())).getJSONArray("units");
            List<AdUnit> adUnits = new ArrayList<>();
            for (int i = 0; i < units.length(); i++) {
                JSONObject unit = units.getJSONObject(i);
                JSONArray ids = unit.getJSONArray("placements");
                List<AdPlacement> placements = new ArrayList<>();
                for (int j = 0; j < ids.length(); j++) {
                    placements.add(new AdPlacement(ids.getJSONObject(j).getString("id")));
                }
                adUnits.add(new AdUnit(unit.getInt("type"), unit.getBoolean("enabled"), placements));
            }
            return new AdConfig(adUnits);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
