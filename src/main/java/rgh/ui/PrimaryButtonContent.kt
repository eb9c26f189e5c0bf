package rgh.ui

import rgh.d0.z
import rgh.l0.c0
import rgh.p0.k

/**
 * Label content for the primary button, styled with ResetPasswordSuccessUi typography.
 */
internal val PrimaryButtonContent = object : Function3<z, k, Int, Unit> {
    // Example: changed 0x10 masks to 16 and may skip; 0x11 masks to 17 and always redraws.
    override fun invoke(scope: z, composer: k, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed.and(0x51) == 16) && composer.i()) {
            composer.M()
        } else {
            // Only text, color and style are passed; the default mask leaves the rest at their defaults
            c0.b(
                ResetPasswordSuccessUi.getStrings().resolve(composer, 6),
                null,
                rgh.Ff.a.a.b(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                ResetPasswordSuccessUi.getTypography().resolve(composer, 6),
                composer,
                0,
                0,
                65530
            )
        }
    }
}
