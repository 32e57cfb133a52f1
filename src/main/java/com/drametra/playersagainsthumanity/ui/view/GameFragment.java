/*
 * Runs one card-game screen. A presenter, built from the Game in the arguments, pushes updates
 * into updateGameData. That method picks the judge-waiting, judge-select, player-select,
 * player-waiting or winner layout from three facts: whether the round has a question, whether it
 * has a winner, and whether every non-judge player has answered. Each show method sets
 * isJudgeView, which is kept across recreation. The flag decides whether a confirmed card is sent
 * as the winner or as the player's own answer, and whether the delayed step after a winner starts
 * the next round. Listening runs from onCreateView to onDestroyView, because updates write into
 * bound views.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.adapter.WhiteCardListAdapter;
import com.drametra.playersagainsthumanity.ui.contract.GameContract;
import com.drametra.playersagainsthumanity.ui.presenter.GamePresenter;
import com.drametra.playersagainsthumanity.util.DialogUtils;

import java.util.List;

public class GameFragment extends Fragment implements GameContract.View, WhiteCardListAdapter.OnItemClick {

    private static final String ARG_GAME = "arg_game";
    private static final String STATE_JUDGE_VIEW = "state_judge_view";
    @BindView(R.id.tv_game_title)
    TextView tvGameTitle;
    @BindView(R.id.tv_game_message)
    TextView tvGameMessage;
    @BindView(R.id.tv_black_card)
    TextView tvBlackCard;
    @BindView(R.id.pb_black_card)
    ProgressBar pbBlackCard;
    @BindView(R.id.tv_answer_white_card)
    TextView tvWhiteCard;
    @BindView(R.id.fl_white_card)
    FrameLayout flWhiteCard;
    @BindView(R.id.rv_white_cards)
    RecyclerView rvWhiteCards;
    @BindView(R.id.bt_confirm_white_card)
    FloatingActionButton btConfirmWhiteCard;
    @BindView(R.id.adView)
    AdView adView;

    private Unbinder unbinder;
    private GameContract.Presenter mPresenter;
    /**
     * Set by every show method except showQuestion and showWinnerView, so the winner view keeps
     * the role from the round just played.
     */
    private boolean isJudgeView = false;
    /**
     * Last card tapped; stays null until onItemClick runs, and is what both confirm paths send.
     */
    private String mSelectedAnswer;
    /**
     * Runs the step 10 s after a winner is shown; cleared with the view.
     */
    private final Handler mHandler = new Handler();

    /**
     * The game travels in the arguments Bundle, so onCreate can read it again when the fragment is
     * recreated.
     */
    public static GameFragment newInstance(Game game) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_GAME, game);

        GameFragment gameFragment = new GameFragment();

        gameFragment.setArguments(bundle);
        return gameFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty Game is the fallback when no game argument is present; getArguments() itself
        // must be non-null, which newInstance ensures.
        Game game = new Game();
        if (getArguments().containsKey(ARG_GAME)) {
            game = getArguments().getParcelable(ARG_GAME);
        }
        // The presenter is built before any view exists; it starts delivering updates only when
        // onCreateView calls listenToUpdates.
        mPresenter = new GamePresenter(this, game);
        // A screen recreated while the winner shows still knows it is the judge's
        if (savedInstanceState != null) {
            isJudgeView = savedInstanceState.getBoolean(STATE_JUDGE_VIEW);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_JUDGE_VIEW, isJudgeView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game,
                container, false);
        unbinder = ButterKnife.bind(this, rootView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad is hidden only on a no-fill error; any other failure leaves its visibility as it
        // was.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);
            }
        });

        // Snapping stops a fling with one white card centred.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvWhiteCards);

        // Listening starts only after ButterKnife has bound the fields, since the first update
        // already writes into them.
        mPresenter.listenToUpdates();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Updates and the pending step write into the views, so they stop with them; a new view
        // listens again.
        mPresenter.cancelListenToUpdates();
        mHandler.removeCallbacksAndMessages(null);
        // Unbinding comes last: after it the view fields are null, so nothing may still be
        // listening or pending.
        unbinder.unbind();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showError(String errorMessage) {
        // Needs a live view: getView() is null once onDestroyView has run.
        Snackbar.make(getView().findViewById(R.id.cl_game_fragment), errorMessage, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void updateGameData(Game game) {
        // Nothing is drawn until the game has a round.
        if (game.getRound() != null) {
            tvGameMessage.setText(getWaitingPlayersMessage());

            if (game.getRound().getQuestion() != null) {
                showQuestion(game.getRound().getQuestion());
            }

            if (game.getRound().getWinner() == null) {
                // With 4 players, 3 answers are needed, because the judge does not answer. The
                // judge then picks a card, while the other players are told to wait.
                if (isJudgeView && allPlayersHadAnswers(game)) {
                    showJudgeSelectView();
                } else if (!isJudgeView && allPlayersHadAnswers(game)) {
                    tvGameTitle.setText(R.string.label_waiting_judge_selection);
                } else if (game.getRound().getQuestion() == null
                        || (!isJudgeView && rvWhiteCards.getAdapter() == null)) {
                    // Also when this screen opened after the judge's device had drawn the
                    // question: it missed the round's start and its player has no cards yet.
                    mPresenter.setupPlayerView();
                }
            } else {
                // Shown whenever an update carries a winner.
                showWinnerView();
            }
        }
    }

    private boolean allPlayersHadAnswers(Game game) {
        // Equality only. For example, with 5 players this is true at exactly 4 answers.
        return game.getRound().getAnswers().size() == game.getPlayers().size() - 1;
    }

    /**
     * Reads the presenter's copy of the game rather than an argument, so both callers show the
     * same counts.
     */
    private String getWaitingPlayersMessage() {
        Game game = mPresenter.getGame();

        return getString(R.string.label_waiting_players_answers_param,
                game.getRound().getAnswers().size(), game.getPlayers().size() - 1);
    }

    @Override
    public void exitGame() {
        mPresenter.exitGame();
    }

    @Override
    public void showProgressDialog(String message) {
        DialogUtils.showProgressDialog(getContext(), message);
    }

    @Override
    public void showQuestion(String question) {
        tvBlackCard.setText(question);
        pbBlackCard.setVisibility(View.GONE);
    }

    @Override
    public void showJudgeWaitingView() {
        // This device is the judge: it draws the question itself with getRandomQuestion and hides
        // the card views until the answers are in.
        isJudgeView = true;

        rvWhiteCards.setVisibility(View.GONE);
        flWhiteCard.setVisibility(View.GONE);
        tvGameMessage.setVisibility(View.VISIBLE);

        tvGameTitle.setText(getString(R.string.label_sorted_question));
        tvGameMessage.setText(getWaitingPlayersMessage());
        showQuestion(mPresenter.getRandomQuestion());
    }

    @Override
    public void showJudgeSelectView() {
        isJudgeView = true;

        tvGameMessage.setVisibility(View.GONE);
        flWhiteCard.setVisibility(View.GONE);
        rvWhiteCards.setVisibility(View.VISIBLE);

        tvGameTitle.setText(R.string.label_choose_the_best_answer);

        // The list holds every submitted answer, and the round's answer map is passed alongside
        // it.
        rvWhiteCards.setAdapter(new WhiteCardListAdapter(
                mPresenter.getGameAnswersAsList(), mPresenter.getGame().getRound().getAnswers(),
                null, this, true));
    }

    @Override
    public void showPlayerSelectView() {
        isJudgeView = false;

        rvWhiteCards.setVisibility(View.VISIBLE);
        tvGameMessage.setVisibility(View.GONE);
        flWhiteCard.setVisibility(View.GONE);
        // The spinner stays while the black card has no text yet, and hides once showQuestion
        // fills it in.
        pbBlackCard.setVisibility(tvBlackCard.getText().toString().isEmpty() ? View.VISIBLE : View.GONE);

        tvGameTitle.setText(getString(R.string.label_sorted_question));

        rvWhiteCards.setAdapter(new WhiteCardListAdapter(
                mPresenter.getRandomAnswers(), mPresenter.getGame().getRound().getAnswers(),
                null, this, true));
    }

    @Override
    public void showPlayerWaitingView() {
        isJudgeView = false;

        // Closes any progress dialog that was opened while the answer was being sent.
        DialogUtils.dismissProgressDialog();

        Game game = mPresenter.getGame();
        // Example: with 4 players and 2 answers in, the title shows the count; at 3 answers it
        // switches to waiting for the judge.
        if (game.getRound().getAnswers().size() < game.getPlayers().size() - 1)
            tvGameTitle.setText(getWaitingPlayersMessage());
        else tvGameTitle.setText(R.string.label_waiting_judge_selection);

        rvWhiteCards.setVisibility(View.GONE);
        flWhiteCard.setVisibility(View.VISIBLE);

        tvWhiteCard.setText(mSelectedAnswer);
        btConfirmWhiteCard.setVisibility(View.GONE);
    }

    @Override
    public void showWinnerView() {
        Game game = mPresenter.getGame();
        DialogUtils.dismissProgressDialog();

        // Round answers are keyed by the winner's name, so that name, upper-cased for the title,
        // also looks up the winning card.
        tvGameTitle.setText(getString(R.string.title_user_wins_param, game.getRound().getWinner().toUpperCase()));
        String winnerAnswer = game.getRound().getAnswers().get(game.getRound().getWinner());
        List<String> answerList = mPresenter.getGameAnswersAsList();
        rvWhiteCards.setAdapter(new WhiteCardListAdapter(answerList, game.getRound().getAnswers(),
                winnerAnswer, this, false));
        // indexOf returns -1 if the winning text is not in the list.
        rvWhiteCards.smoothScrollToPosition(answerList.indexOf(winnerAnswer));

        flWhiteCard.setVisibility(View.GONE);
        rvWhiteCards.setVisibility(View.VISIBLE);

        // The game ends only when the presenter's top score equals max_points exactly.
        final boolean endGame = mPresenter.getMaxPoints() ==
                getResources().getInteger(R.integer.max_points);

        showError(getString(endGame ? R.string.text_game_has_ended :
                R.string.text_starting_new_round));

        // After 10000 ms (10 s), every device leaves for the winner screen once the game has
        // ended; otherwise only the judge asks for a new round. Clearing the handler in
        // onDestroyView drops this step.
        mHandler.postDelayed(() -> {
            if (endGame) {
                finishGame();
            } else if (isJudgeView) { // Avoid multiples requests to start new round
                mPresenter.startNewRound();
            }
        }, 10000);
    }

    @Override
    public void onItemClick(String answer, int position) {
        mSelectedAnswer = answer;

        // The confirm button appears only after a card has been tapped.
        rvWhiteCards.smoothScrollToPosition(position);
        btConfirmWhiteCard.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.bt_confirm_white_card)
    public void onConfirmWhiteCardClick() {
        // Hiding the button first blocks a second confirm of the same card.
        btConfirmWhiteCard.setVisibility(View.GONE);
        if (isJudgeView) {
            mPresenter.setWinnerAnswer(mSelectedAnswer);
        } else {
            mPresenter.selectAnswer(mSelectedAnswer);
        }
    }

    private void finishGame() {
        // Listening stops before leaving, so no later update reaches the closing screen. The
        // current game then goes to GameWinnerActivity, and the host activity finishes.
        mPresenter.cancelListenToUpdates();

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_GAME, mPresenter.getGame());

        Intent intent = new Intent(getActivity(), GameWinnerActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
    }
}
