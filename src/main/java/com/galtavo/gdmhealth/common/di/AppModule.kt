/*
 * Builds the app's Koin dependency graph: one module binds a singleton per service, and top-level
 * provide functions construct the concrete classes. Koin resolves each get() by the requested
 * type, so the database feeds the band-assignment helper, preferences feed the product service,
 * analytics and realm, and the data sources feed the repository. Every binding except
 * ApplicationConfig is built lazily on first request and then reused, so declaration order in the
 * module does not matter. The module needs androidContext to have been supplied when Koin starts.
 */
package com.galtavo.gdmhealth.common.di

import android.content.Context
import com.galtavo.gdmhealth.Database
import com.galtavo.gdmhealth.common.analytics.IGdmAnalytics
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics
import com.galtavo.gdmhealth.common.bluetooth.ISolvobexBluetoothManager
import com.galtavo.gdmhealth.common.bluetooth.IGdmBluetoothManager
import com.galtavo.gdmhealth.common.bluetooth.IBelnovelBluetoothManager
import com.galtavo.gdmhealth.common.bluetooth.impl.SolvobexBluetoothManager
import com.galtavo.gdmhealth.common.bluetooth.impl.GdmBluetoothManager
import com.galtavo.gdmhealth.common.bluetooth.impl.BelnovelBluetoothManager
import com.galtavo.gdmhealth.common.data.api.IProductService
import com.galtavo.gdmhealth.common.data.api.IBelnovelService
import com.galtavo.gdmhealth.common.data.api.impl.ProductService
import com.galtavo.gdmhealth.common.data.api.impl.BelnovelService
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.common.data.realm.impl.GdmRealm
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.data.repository.impl.DataRepository
import com.galtavo.gdmhealth.common.data.sources.ILocalDataSource
import com.galtavo.gdmhealth.common.data.sources.IRemoteDataSource
import com.galtavo.gdmhealth.common.data.sources.impl.LocalDataSource
import com.galtavo.gdmhealth.common.data.sources.impl.RemoteDataSource
import com.galtavo.gdmhealth.common.notifications.IGdmNotificationFactory
import com.galtavo.gdmhealth.common.notifications.impl.GdmNotificationFactory
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.common.preferences.impl.GdmPreferences
import com.galtavo.gdmhealth.common.util.ApplicationConfig
import com.galtavo.gdmhealth.common.util.AssignBandUsingDiabetesType
import com.galtavo.gdmhealth.common.util.TimestampConverter
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import lanmevan.Thresholds
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Bindings given a type parameter are registered under that interface only, so callers must ask
 * for the interface; untyped ones are registered under the provider's return type.
 */
val appModule = module {

    // Any class that injects a Scheduler gets the RxJava IO pool, which adds threads for blocking
    // work; changing it moves the work of every such class.
    single<Scheduler> {
        Schedulers.io()
    }

    single {
        provideDatabase(androidContext())
    }

    single {
        // get() resolves to the Database singleton above, so this helper shares that one instance
        // with every other database user.
        provideBandUsingDiabetesType(get())
    }

    single<IGdmPreferences> {
        providePreferences(androidContext())
    }

    single {
        provideTimestampConverter()
    }

    single<IProductService> {
        provideProductService(get())
    }

    single<IGdmAnalytics> {
        provideAnalytics(get())
    }

    single<IGdmBluetoothManager> {
        provideBluetoothManager(androidContext())
    }

    single<ISolvobexBluetoothManager> {
        provideSolvobexBluetoothManager(androidContext())
    }

    single<IBelnovelBluetoothManager> {
        provideBelnovelBluetoothManager()
    }

    single<IBelnovelService> {
        provideBelnovelService()
    }

    single<IGdmNotificationFactory> {
        provideGdmNotificationFactory(androidContext())
    }

    // The realm needs preferences as well as the context, so asking for IGdmRealm first builds
    // IGdmPreferences if nothing has yet.
    single<IGdmRealm> {
        provideRealm(androidContext(), get())
    }

    single<ILocalDataSource> {
        provideLocalDataSource(get())
    }

    single<IRemoteDataSource> {
        // The three get() calls resolve, in order, to the Context that androidContext registers,
        // IProductService and IGdmPreferences.
        provideRemoteDataSource(get(), get(), get())
    }

    single<IDataRepository> {
        // Resolving the repository pulls in the whole chain: the local source builds the realm,
        // the remote source builds the product service, and all of them share the one preferences
        // instance.
        provideDataRepository(get(), get(), get(), get(), get())
    }

    // createdAtStart makes Koin build ApplicationConfig as soon as the module loads, instead of
    // waiting for a get() that may never come.
    single(createdAtStart = true) {
        ApplicationConfig()
    }
}

fun provideDatabase(context: Context): Database {
    // The driver opens or creates the SQLite file "sh.db" and applies Database.Schema when
    // creating it; a different name would open a new empty file and leave existing rows behind.
    val driver: SqlDriver = AndroidSqliteDriver(Database.Schema, context, "sh.db")
    // The Thresholds table has two enum columns; each EnumColumnAdapter stores a value by its enum
    // name and reads it back by that name, so renaming an enum constant breaks reading rows
    // written earlier.
    return Database(driver, Thresholds.Adapter(EnumColumnAdapter(), EnumColumnAdapter()))
}

fun provideBandUsingDiabetesType(database: Database): AssignBandUsingDiabetesType {
    return AssignBandUsingDiabetesType(database)
}

fun providePreferences(context: Context): IGdmPreferences {
    return GdmPreferences(context)
}

fun provideTimestampConverter(): TimestampConverter {
    return TimestampConverter()
}

fun provideProductService(preferences: IGdmPreferences): IProductService {
    return ProductService(preferences)
}

fun provideAnalytics(preferences: IGdmPreferences): IGdmAnalytics {
    return GdmAnalytics(preferences)
}

fun provideBluetoothManager(context: Context): IGdmBluetoothManager {
    return GdmBluetoothManager(context)
}

fun provideSolvobexBluetoothManager(context: Context): ISolvobexBluetoothManager {
    return SolvobexBluetoothManager(context)
}

fun provideBelnovelBluetoothManager(): IBelnovelBluetoothManager {
    return BelnovelBluetoothManager()
}

fun provideBelnovelService(): IBelnovelService {
    return BelnovelService()
}

fun provideGdmNotificationFactory(context: Context): IGdmNotificationFactory {
    return GdmNotificationFactory(context)
}

fun provideRealm(context: Context, preferences: IGdmPreferences): IGdmRealm {
    return GdmRealm(context, preferences)
}

fun provideLocalDataSource(realm: IGdmRealm): ILocalDataSource {
    return LocalDataSource(realm)
}

fun provideRemoteDataSource(context: Context, service: IProductService, preferences: IGdmPreferences): IRemoteDataSource {
    return RemoteDataSource(context, service, preferences)
}

fun provideDataRepository(localDataSource: ILocalDataSource, remoteDataSource: IRemoteDataSource, preferences: IGdmPreferences, productService: IProductService, belnovelService: IBelnovelService): IDataRepository {
    return DataRepository(localDataSource, remoteDataSource, preferences, productService, belnovelService)
}
