// Stand-in for the obfuscated module class that InstallFeaturesBlock.kt extends (its library is
// not served anywhere): it registers each definition into a real Koin 2.2.3 module.
package u3135u3175u318au318a.u3175u3175u3171u318au3175u3175u318au3175u3175u3175.u318au318au318au3135u318a.u318au3171u318au3175u3171u3175u3135u3135u3175u318a

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import u3135u3175u318au318a.u3175u3175u3171u318au3175u3175u318au3175u3175u3175.u318au318au318au3135u318a.u318au3135u3175u3135u318au3171u318au3175.u3175u3175u3171u318au3175u3175u318au3175u3175u3175
import u3135u3175u318au318a.u3175u3175u3171u318au3175u3175u318au3175u3175u3175.u318au318au318au3135u318a.u318au3135u3175u3135u318au3171u318au3175.u3175u3175u318au318a
import u3135u3175u318au318a.u3175u3175u3171u318au3175u3175u318au3175u3175u3175.u318au318au318au3135u318a.u318au3135u3175u3135u318au3171u318au3175.u318au3135u3175u3135u318au3171u318au3175_2

class u3175u3175u318au3135(val module: Module) {
    // Koin keeps a module's definitions and root scope internal to Kotlin callers; they are public on the JVM.
    @Suppress("UNCHECKED_CAST")
    private val definitions = Module::class.java.getMethod("getDefinitions").invoke(module) as HashSet<BeanDefinition<*>>
    private val rootScope = Module::class.java.getMethod("getRootScope").invoke(module) as Qualifier

    fun <T> ㅵㅵㆊㄵ(definition: u3175u3175u3171u318au3175u3175u318au3175u3175u3175<T>, options: u318au3135u3175u3135u318au3171u318au3175_2) {
        val build = definition.definition ?: error("no definition for ${definition.primaryType}")
        definitions.add(
            BeanDefinition(
                definition.scopeQualifier as Qualifier? ?: rootScope,
                definition.primaryType,
                definition.qualifierOrNull(),
                { params -> build(this, params) },
                if (definition.kind == u3175u3175u318au318a.Single) Kind.Single else Kind.Factory,
                options = Options(options.createdAtStart, options.override)
            )
        )
    }
}
