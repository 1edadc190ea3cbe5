package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app's own mapper (com.brarobex.DataBinderMapperImpl)
 * with the ones that mapper collects. The app's mapper is named, not referenced, so that it is
 * loaded on first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.brarobex.DataBinderMapperImpl");
  }
}
