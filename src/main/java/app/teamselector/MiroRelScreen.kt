/*
 * Renders a TV team selection screen. MiroRelScreen shows a full-screen progress while the view
 * model's uiState reports loading. Otherwise it passes uiState and the view model's onEvent
 * handler to MiroRelContent. The content stacks a header, up to two horizontal rows of teams and a
 * button in one centered column. Clicking a team sends TeamSelected, and the button sends
 * OnSaveButtonClicked. The isSignUpFlow flag adds the header icon, extra spacers, vertical
 * scrolling and a different button label. The private STRINGS, TEXT_STYLES and DIMENS objects
 * supply the texts, styles and sizes these composables share.
 */
package app.teamselector

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.mirorel.TeamSelectorViewModel
import app.mirorel.MiroRelViewModel
import app.mirorel.TeamSelectorAction as UiEvent
import app.ui.controls.requestFocus
import app.ui.controls.FullScreenProgress as ProgressColumn
import app.ui.controls.CircularProgress as LoadingIcon
import app.ui.controls.Spacer as AppSpacer
import app.compose.Container as BasicScreen
import app.ui.button.PrimaryButton
import app.theme.AssetFactory
import app.theme.ButtonColorTokens as ColorSet
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Text
import androidx.tv.material3.TextButton
import com.pelveria.msggo.R
import com.velnevan.model.teamselector.Team
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel

@Composable
fun MiroRelScreen(
    // Previews get a relaxed mock instead of a Koin-resolved view model.
    viewModel: MiroRelViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        remember { mockk(relaxed = true) }
    }
) {

    // uiState is read on every recomposition, so the screen switches between progress and content
    // whenever isLoading changes.
    if (viewModel.uiState.isLoading) {
        ProgressColumn()
    } else {
        // The method reference hands every UI event straight to the view model, so this content
        // holds no event logic of its own.
        MiroRelContent(
            uiState = viewModel.uiState,
            onUiEvent = viewModel::onEvent
        )
    }
}

@Composable
fun MiroRelContent(
    uiState: TeamSelectorViewModel,
    onUiEvent: (UiEvent) -> Unit
) {
    // Scrolling is enabled only in sign-up, when the header icon and extra spacers make the
    // column taller.
    val scrollModifier = if (uiState.isSignUpFlow) {
        Modifier.verticalScroll(rememberScrollState())
    } else {
        Modifier
    }
    BasicScreen {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = DIMENS.topPadding, bottom = DIMENS.bottomPadding)
                .then(scrollModifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Header(isSignUpFlow = uiState.isSignUpFlow)
            // Each clicked team is wrapped in a TeamSelected event. Which team counts as chosen is
            // left to the event handler.
            TeamRows(uiState = uiState, onClick = { team ->
                onUiEvent(UiEvent.TeamSelected(team))
            })
            MiroRelButton(isSignUpFlow = uiState.isSignUpFlow) {
                onUiEvent(UiEvent.OnSaveButtonClicked)
            }
        }
    }
}

@Composable
fun Header(isSignUpFlow: Boolean) {
    Column(
        verticalArrangement = Arrangement.spacedBy(DIMENS.columnSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isSignUpFlow) {
            // The icon and the spacer below it appear only in sign-up. Outside sign-up the title
            // sits directly under the top padding.
            LoadingIcon(modifier = Modifier.size(DIMENS.iconSize))
            AppSpacer(height = DIMENS.iconSpacing)
        }
        Text(
            text = STRINGS.title,
            style = TEXT_STYLES.titleStyle
        )
        Text(
            text = STRINGS.subtitle,
            style = TEXT_STYLES.subtitleStyle
        )
        // The spacers before the rows and before the button appear only in sign-up, together
        // with the icon.
        if (isSignUpFlow)
            AppSpacer(height = DIMENS.textSpacing)
    }
}

@Composable
private fun TeamRows(
    uiState: TeamSelectorViewModel,
    onClick: (Team) -> Unit
) {
    // The remembered list is the same list as uiState.teams. It is re-read only when the teams key
    // changes by equality.
    val topRowTeams: List<Team> = remember(uiState.teams) { uiState.teams }
    val focusRequester = remember { FocusRequester() }
    // The focus requester is attached only to the first row, so initial focus always lands there.
    // The row shows at most the first seven teams.
    TeamLazyRow(
        modifier = Modifier
            .focusRequester(focusRequester)
        ,
        teams = topRowTeams.take(7),
        onClick = onClick
    )
    // A second row appears only when there are more than seven teams. It shows teams eight to
    // fourteen. For example, 16 teams give rows of 7 and 7, and the last 2 are not rendered.
    if (topRowTeams.size > 7) {
        if (uiState.isSignUpFlow)
            AppSpacer(height = DIMENS.secondRowSpacing)
        TeamLazyRow(
            modifier = Modifier,
            teams = topRowTeams.drop(7).take(7),
            onClick = onClick
        )
    }
    // The Unit key makes this run once, when TeamRows enters composition. Effects run after
    // composition, so the requester is already attached to the first row when focus is requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus("Teams selection.")
    }
}

@Composable
private fun TeamLazyRow(
    modifier: Modifier,
    teams: List<Team>,
    onClick: (Team) -> Unit
) {
    TvLazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(DIMENS.rowSpacing)
    ) {
        items(teams) { team ->
            val interactionSource = remember { MutableInteractionSource() }
            // The focus state drives selected, so the highlighted team is whichever button has
            // focus, not a team that has been saved.
            val isFocused by interactionSource.collectIsFocusedAsState()
            TextButton(
                onClick = { onClick(team) },
                interactionSource = interactionSource,
                contentPadding = PaddingValues(0.dp)
            ) {
                TeamSelectorItem(
                    team = team,
                    selected = isFocused
                )
            }
        }
    }
}

@Composable
fun MiroRelButton(
    isSignUpFlow: Boolean,
    onClick: () -> Unit
) {
    if (isSignUpFlow)
        // This spacer is the only gap between the rows and the button in sign-up. Outside sign-up
        // the button follows the last row directly.
        AppSpacer(height = DIMENS.buttonTopSpacing)
    PrimaryButton(
        modifier = Modifier.width(DIMENS.buttonWidth),
        onClick = onClick,
    ) {
        Text(
            text = STRINGS.buttonText(isSignUpFlow = isSignUpFlow),
            style = TEXT_STYLES.buttonStyle,
        )

    }
}

/**
 * The getters are composable because stringResource reads the current resources, so they can only
 * be called during composition.
 */
private object STRINGS {

    /**
     * In sign-up, the same button shows the next label and still sends the save event.
     */
    @Composable
    fun buttonText(isSignUpFlow: Boolean): String =
        if (isSignUpFlow)
            stringResource(id = R.string.button_next)
        else
            stringResource(id = R.string.team_selection_button)


    val title: String
        @Composable get() = stringResource(id = R.string.team_selection_title)


    val subtitle: String
        @Composable get() = stringResource(id = R.string.team_selection_subtitle)
}

private object TEXT_STYLES {
    /**
     * Each style is rebuilt on every access from the shared font family. The button style sets no
     * color, unlike the title and subtitle styles, which use the theme text color.
     */
    val buttonStyle: TextStyle
        @Composable
        get() = TextStyle(
            fontFamily = AssetFactory.fontFamily(),
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
            lineHeight = 14.sp,
            textAlign = TextAlign.Center,
        )

    val subtitleStyle: TextStyle
        @Composable
        get() = TextStyle(
            fontFamily = AssetFactory.fontFamily(),
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            textAlign = TextAlign.Center,
            color = ColorSet.textColor,
        )

    val titleStyle: TextStyle
        @Composable
        get() = TextStyle(
            fontFamily = AssetFactory.fontFamily(),
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            lineHeight = 21.sp,
            textAlign = TextAlign.Center,
            color = ColorSet.textColor,
        )
}

/**
 * The sign-up-only spacers are textSpacing, secondRowSpacing and buttonTopSpacing, and only the
 * flow flag decides whether they appear. iconSize is a DpSize of 91 dp width by 88 dp height.
 */
private object DIMENS {
    val columnSpacing = 16.dp
    val topPadding = 80.dp
    val bottomPadding = 40.dp
    val iconSpacing = 24.dp
    val textSpacing = 24.dp
    val rowSpacing = 33.dp
    val buttonWidth = 219.dp
    val buttonTopSpacing = 40.dp
    val secondRowSpacing = 45.dp
    val iconSize = DpSize(91.dp, 88.dp)
}
