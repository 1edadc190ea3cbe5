package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app's own mapper (com.brarobex.DataBinderMapperImpl)
 * with the ones that mapper collects.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brarobex.DataBinderMapperImpl());
  }
}
