package androidx.databinding;

/**
 * The app's entry mapper, which DataBindingUtil loads by name (the data binding compiler writes
 * this class in a Gradle build): the app module's mapper, with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.mingle.twine.DataBinderMapperImpl());
    }
}
