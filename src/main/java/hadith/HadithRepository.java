package hadith;

import app.settings.AzanPreferences;
import com.brarobex.application.ResourcesRepository;

/**
 * HadithData over the settings and the resources. The pages load and order the hadiths themselves,
 * so starting adds nothing to the attached view.
 */
public class HadithRepository extends HadithData {

    @SuppressWarnings("unused")
    private final AzanPreferences settings;
    @SuppressWarnings("unused")
    private final ResourcesRepository resources;

    public HadithRepository(AzanPreferences settings, ResourcesRepository resources) {
        this.settings = settings;
        this.resources = resources;
    }

    @Override
    public void start() {
    }
}
