/*
 * Function object that stores a nullable value into CastDetailDialog's cast (kind 0) or crew (any
 * other kind), then calls bindDetails so the dialog shows it.
 */
package app.detail2

import com.selvoto.talkiesapp.model.Cast
import com.selvoto.talkiesapp.model.OtherCrewMember

class CastCrewSetter(
    val target: CastDetailDialog,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {

            0 -> {
                target.cast = value as Cast?
                target.bindDetails()
            }

            else -> {
                target.crew = value as OtherCrewMember?
                target.bindDetails()
            }

        }
    }

}
