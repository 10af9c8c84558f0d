package o

/**
 * A shape model (PinAuthorizationFragment.FillModel) and what it makes: create wraps the model,
 * with the ids and the host it is drawn for, in a ShapeImpl.
 */
interface ShapeFactory {
    fun create(resources: ShapeIds, host: ShapeService): ShapeResult
}

interface ShapeIds

interface ShapeService

interface ShapeResult

class ShapeImpl(val resources: ShapeIds, val host: ShapeService, val model: PinAuthorizationFragment.FillModel) : ShapeResult

/** The fill's colour, as an ARGB value. */
class FillColor(@JvmField val argb: Int)

/** The fill's shader, when it is not a plain colour. */
class FillShader(@JvmField val shader: android.graphics.Shader?)
