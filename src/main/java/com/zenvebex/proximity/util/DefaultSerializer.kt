/*
 * Derives one Json instance from defaultSerializer, so its settings carry over, and registers the
 * trace subclasses for polymorphic CommonTrace use.
 */
package com.zenvebex.proximity.util

import com.zenvebex.proximity.model.trace.CommonTrace
import com.zenvebex.proximity.model.trace.ConsentString
import com.zenvebex.proximity.model.trace.Conversion
import com.zenvebex.proximity.model.trace.Impression
import com.zenvebex.proximity.model.trace.Notification
import com.zenvebex.proximity.model.trace.Packages
import com.zenvebex.proximity.model.trace.SessionEnd
import com.zenvebex.proximity.model.trace.SessionStart
import com.zenvebex.proximity.model.trace.Tags
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * The JSON used for traces: the stored-value settings, plus every trace class under CommonTrace,
 * written as its own fields (each trace carries its "type").
 */
@OptIn(ExperimentalSerializationApi::class)
private val traceSerializer = Json(defaultSerializer) {
    // NONE makes the serializer add no class discriminator of its own, so the output holds only
    // each class's declared fields.
    classDiscriminatorMode = ClassDiscriminatorMode.NONE
    // Serializing a CommonTrace subclass that is missing from this list throws a
    // SerializationException.
    serializersModule = SerializersModule {
        polymorphic(CommonTrace::class) {
            subclass(SessionStart::class)
            subclass(SessionEnd::class)
            subclass(Packages::class)
            subclass(Tags::class)
            subclass(ConsentString::class)
            subclass(Notification::class)
            subclass(Impression::class)
            subclass(Conversion::class)
        }
    }
}

/**
 * Every call returns the same shared instance.
 */
fun getDefaultSerializer(): Json = traceSerializer
