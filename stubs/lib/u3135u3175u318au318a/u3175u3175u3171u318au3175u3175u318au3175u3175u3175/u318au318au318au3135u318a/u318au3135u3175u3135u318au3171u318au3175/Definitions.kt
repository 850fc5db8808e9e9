// Stand-in for the obfuscated dependency-injection classes that InstallFeaturesBlock.kt imports
// (their library is not served anywhere): a definition, its kind and its options, each handed on
// to the real Koin 2.2.3 by the module class beside this package.
package u3135u3175u318au318a.u3175u3175u3171u318au3175u3175u318au3175u3175u3175.u318au318au318au3135u318a.u318au3135u3175u3135u318au3171u318au3175

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** A definition: the scope and name it is registered under, its type, how it is built and its kind. */
class u3175u3175u3171u318au3175u3175u318au3175u3175u3175<T>(
    val scopeQualifier: Any?,
    val qualifier: Any?,
    val primaryType: KClass<*>
) {
    var definition: ((Scope, DefinitionParameters) -> T)? = null
    var kind: u3175u3175u318au318a = u3175u3175u318au318a.Single

    fun ㄵㅵㆊㆊ(definition: (Scope, DefinitionParameters) -> T) {
        this.definition = definition
    }

    fun ㆊㅵㆊㅱㆊ(kind: u3175u3175u318au318a) {
        this.kind = kind
    }

    fun qualifierOrNull() = qualifier as Qualifier?
}

/** The kind of a definition. */
enum class u3175u3175u318au318a { Single, Factory }

/** A definition's options: built when Koin starts, and whether it may override another. */
data class u318au3135u3175u3135u318au3171u318au3175_2(val createdAtStart: Boolean, val override: Boolean)
