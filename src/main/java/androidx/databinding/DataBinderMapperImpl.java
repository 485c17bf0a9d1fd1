package androidx.databinding;

/**
 * The app's data-binding mapper, looked up by DataBindingUtil: it holds the mapper of each module
 * that has data-bound layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.callerex.gsl.gsl_saas.DataBinderMapperImpl());
    }
}
